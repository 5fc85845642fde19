/*
 * Wraps one upstream MediaSource as a composite with a single child, forwarding media item,
 * timeline and the n query to it unchanged. The t call stores the listener, creates a handler for
 * the current looper and calls onReset, which by default registers the upstream as a child under a
 * null id. Subclasses receive each child timeline through onSourceInfoRefreshed and may remap
 * period ids by overriding transformBound.
 */
package unnamed;

import androidx.media3.common.Timeline;

public abstract class DelegatingSource2 extends CompositeSource {
    public final MediaSource upstream;

    public DelegatingSource2(MediaSource upstream) {
        this.upstream = upstream;
    }

    public MediaSource.MediaPeriodId transformBound(MediaSource.MediaPeriodId value) {
        return value;
    }

    public final void resetUpstream() {
        prepareChild(null, this.upstream);
    }

    /**
     * A subclass that overrides onReset without calling resetUpstream leaves prepareChild uncalled
     * for the upstream when t runs.
     */
    public void onReset() {
        this.resetUpstream();
    }

    @Override
    public final MediaItem e() {
        return this.upstream.e();
    }

    @Override
    public void g(MediaItem mediaItem) {
        this.upstream.g(mediaItem);
    }

    @Override
    public final boolean n() {
        return this.upstream.n();
    }

    @Override
    public final Timeline o() {
        return this.upstream.o();
    }

    @Override
    public final void t(inc listener) {
        this.playerId = listener;
        this.prepared = androidx.media3.common.util.Util.createHandlerForCurrentLooper(null);
        this.onReset();
    }

    @Override
    public final MediaSource.MediaPeriodId toChildPeriodId(Object value, MediaSource.MediaPeriodId mediaPeriodId) {
        return this.transformBound(mediaPeriodId);
    }

    /**
     * Window offsets and indices map one to one, e.g. window index 3 stays 3.
     */
    @Override
    public final long toChildWindowOffset(long value, Object value1) {
        return (long)value;
    }

    @Override
    public final int toChildWindowIndex(int value, Object value1) {
        return value;
    }

    @Override
    public final void onChildPrepared(Object value, BaseMediaSource childSource, Timeline timeline) {
        this.onSourceInfoRefreshed(timeline);
    }

    public abstract void onSourceInfoRefreshed(Timeline timeline);
}
