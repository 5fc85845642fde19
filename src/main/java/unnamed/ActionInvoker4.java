/*
 * Holds an event time and a load event, fixed at construction, and hands both to the onMediaLoad
 * callback of the analytics listener it is invoked with.
 */
package unnamed;

public final class ActionInvoker4 implements androidx.media3.common.util.ListenerSet.Event {

    public final androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime;

    public final LoadEvent loadEvent;

    public ActionInvoker4(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, LoadEvent loadEvent) {
        this.eventTime = eventTime;
        this.loadEvent = loadEvent;
    }

    @Override
    public final void invoke(Object obj) {
        LoadEvent loadEvent = this.loadEvent;
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).onMediaLoad(this.eventTime, loadEvent);
    }
}
