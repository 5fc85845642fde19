package unnamed;

/**
 * Gives a result together with the state it was produced in.
 */
public interface ResultHolder {
    Object getResult();

    ResultState getState();
}
