package unnamed;

public final class FlagFormatter implements androidx.media3.common.util.ListenerSet.Event, androidx.media3.session.b0.e {
    @Override // androidx.media3.session.b0.e
    public Object c(androidx.media3.session.w sessionImpl, androidx.media3.session.u.e controller, int i) {
        ((androidx.media3.session.q) sessionImpl).v(controller);
        throw null;
    }

    /**
     * Appends the boolean and then the char, and returns the whole buffer, including any earlier
     * content; for example a builder holding "x", with true and ',', returns "xtrue,".
     */
    public static String a(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Never returns; it always throws an IllegalArgumentException whose message is the format
     * string applied to the arguments.
     */
    public static void b(String str, Object[] objArr) {
        throw new IllegalArgumentException(String.format(str, objArr));
    }

    @Override // unnamed.ListenerList.LogSink
    public void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }
}
