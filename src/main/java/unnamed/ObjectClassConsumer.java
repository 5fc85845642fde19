/*
 * Listener event that only casts each listener to AnalyticsListener and calls getClass, so nothing
 * is notified.
 */
package unnamed;

public final class ObjectClassConsumer implements androidx.media3.common.util.ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }
}
