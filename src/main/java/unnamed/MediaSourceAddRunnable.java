/*
 * Deferred delivery of a load event. When run executes, it reads the listener from field h of the
 * holder's outer object. It then passes that listener the stored pair, split into its Integer and
 * PeriodId, together with the load details and the index.
 */
package unnamed;

import android.util.Pair;

public final class MediaSourceAddRunnable implements Runnable {
    public final androidx.media3.exoplayer.i.a listenerHolder;
    public final Pair pair;
    public final LoadEventDetails mediaItem;
    public final MediaLoadDetails timeline;
    public final int index;

    public MediaSourceAddRunnable(androidx.media3.exoplayer.i.a listenerHolder, Pair pair, LoadEventDetails mediaItem, MediaLoadDetails timeline, int index) {
        this.listenerHolder = listenerHolder;
        this.pair = pair;
        this.mediaItem = mediaItem;
        this.timeline = timeline;
        this.index = index;
    }

    @Override
    public final void run() {
        // The listener is fetched when run executes, not at construction, so it reflects whatever
        // the outer object holds at that moment.
        PlaybackEventListener eventListener = this.listenerHolder.this$0.h;
        Pair pair = this.pair;
        eventListener.dispatchLoadEvent((Integer) pair.first, (MediaSourceInfo.PeriodId) pair.second, this.mediaItem, this.timeline, this.index);
    }
}
