/*
 * Abstract base whose subclasses select tracks for renderers over a timeline and period and hold
 * related parameters. It keeps a player reference and a BandwidthTracker reference that release
 * drops.
 */
package unnamed;

public abstract class PlayerTrackSelector {
    public androidx.media3.exoplayer.e player;
    public BandwidthTracker trackSelector;

    public abstract androidx.media3.exoplayer.l.a getRendererFactory();
    public abstract SelectionParameters getTrackSelectorResult();
    public abstract void setPlayerInfo(Object playerInfo);
    public abstract void setPlaybackParameters(PlaybackConfig parameters);
    public abstract void setTrackSelectorResult(SelectionParameters result);

    public abstract SelectionResult selectTracks(
            androidx.media3.exoplayer.l[] rendererCapabilities,
            TrackGroupList trackGroups,
            MediaSourceInfo.PeriodId mediaPeriodId,
            PlaybackTimeline timeline
    );

    /**
     * Sets both references to null; anything reading them afterwards sees null.
     */
    public void release() {
        player = null;
        trackSelector = null;
    }
}
