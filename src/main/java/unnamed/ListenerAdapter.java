package unnamed;

public final class ListenerAdapter implements androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.o.a, Consumer {

    public final int kind;

    public ListenerAdapter(int i) {
        this.kind = i;
    }

    /**
     * Produces str, then the number, then str2; for example concat(3, "a", "b") returns "a3b".
     */
    public static String concat(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    @Override // unnamed.Consumer
    public void accept(Object obj) {
        ((ItemAdapter) obj).resetItems();
    }

    @Override // androidx.media3.session.o.a
    public void b(androidx.media3.session.m controllerImpl) {
        if (((androidx.media3.session.j) controllerImpl).isConnected()) {
            throw null;
        }
    }

    @Override // unnamed.ListenerList.LogSink
    public void invoke(Object obj) {
        // Kind 0 notifies an AudioEvents listener; any other kind only checks that the analytics
        // listener is non-null.
        switch (this.kind) {
            case 0:
                ((AudioEvents.Listener) obj).onEvent();
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
                return;
        }
    }

    /**
     * The event time and load data are not kept; only kind is fixed to 1, so invoke always takes
     * the analytics branch.
     */
    public ListenerAdapter(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, LoadEventData loadEventData) {
        this.kind = 1;
    }
}
