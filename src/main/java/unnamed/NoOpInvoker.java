package unnamed;

/**
 * Does nothing but a null check on the listener it is given.
 */
public final class NoOpInvoker implements androidx.media3.common.util.ListenerSet.Event {
    @Override
    public void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }
}
