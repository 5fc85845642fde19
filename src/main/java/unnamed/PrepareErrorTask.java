/*
 * Task that forwards a media period's prepare failure to the ads manager registered for the
 * owner's host. It does nothing when no player is active.
 */
package unnamed;

import androidx.media3.exoplayer.source.ads.AdsLoader;

import java.io.IOException;
import java.util.Objects;

public final class PrepareErrorTask implements Runnable {
    public final ImaAdsHost.Owner owner;
    public final MediaSource.MediaPeriodId result;

    /**
     * The exception argument is accepted but not stored; only the owner and period id are used
     * when the task runs.
     */
    public PrepareErrorTask(ImaAdsHost.Owner owner, MediaSource.MediaPeriodId result, IOException exception) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        ImaAdsHost host = this.owner.getHost();
        ImaPlaybackTracker tracker = host.tracker;
        MediaSource.MediaPeriodId mediaId = this.result;
        int i = mediaId.windowIndex;
        int i2 = mediaId.adGroupIndex;
        // With no active player there is nothing to notify, so the task ends before looking up the
        // manager.
        if (tracker.activePlayer == null) {
            return;
        }
        // The manager is looked up by the host object. requireNonNull throws a
        // NullPointerException if none is registered.
        AdsMediaManager loader = tracker.adsManagersByPeriodId.get(host);
        Objects.requireNonNull(loader);
        // Runtime exceptions thrown while handling the error are logged rather than propagated out
        // of run.
        try {
            AdsLoader loader2 = loader.adsLoader;
            if (loader2 != null) {
                loader.handlePrepareError(i, i2);
            }
        } catch (RuntimeException e) {
            loader.logException(e, "handlePrepareError");
        }
    }
}
