package unnamed;

/**
 * Maps a request to a response.
 */
public interface StateMapper {
    Response map(Request2 input);
}
