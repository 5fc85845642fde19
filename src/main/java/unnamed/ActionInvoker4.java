package unnamed;

/**
 * Delivers one media-load event, stamped with the time captured at construction, to each listener
 * it is invoked with.
 */
public final class ActionInvoker4 implements ListenerRegistry.LogSink {

    public final SessionEventListener.EventTime eventTime;

    public final LoadEvent loadEvent;

    public ActionInvoker4(SessionEventListener.EventTime eventTime, LoadEvent loadEvent) {
        this.eventTime = eventTime;
        this.loadEvent = loadEvent;
    }

    @Override
    public final void invoke(Object obj) {
        LoadEvent loadEvent = this.loadEvent;
        ((SessionEventListener) obj).onMediaLoad(this.eventTime, loadEvent);
    }
}
