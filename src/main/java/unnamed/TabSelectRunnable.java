/*
 * Runnable that forwards a DRM-session-acquired callback to the stored listener. It reads the
 * window index and media period id from the dispatcher when it runs and passes the state value
 * captured at construction.
 */
package unnamed;

public final class TabSelectRunnable implements Runnable {
    public final FeedEventListener.EventDispatcher dispatcher;
    public final FeedEventListener owner;
    public final int state;

    public TabSelectRunnable(FeedEventListener.EventDispatcher dispatcher, FeedEventListener owner, int state) {
        this.dispatcher = dispatcher;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        this.owner.onDrmSessionAcquired(this.dispatcher.windowIndex, this.dispatcher.mediaPeriodId, this.state);
    }
}
