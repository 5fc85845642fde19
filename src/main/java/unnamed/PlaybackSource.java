package unnamed;

/**
 * Gives access to a media source, its timeline and whether it is prepared.
 */
public interface PlaybackSource {
    PlaybackMediaSource getMediaSource();

    PlaybackTimeline getTimeline();

    boolean isPrepared();
}
