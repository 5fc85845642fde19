/*
 * Static message helpers plus a media listener event whose invoke only checks the listener's type.
 */
package unnamed;

public final class MessageBuilder implements androidx.media3.common.util.ListenerSet.Event {
    public static String concatArgs(String s1, Object i, String s2) {
        return new StringBuilder(s1).append(i).append(s2).toString();
    }

    /**
     * Always throws ResourceException. Note the order: s1, then obj, then s2, even though obj is
     * the first parameter.
     */
    public static void throwFormatted(Object obj, String s1, Object s2) {
        throw new ResourceException(new StringBuilder(s1).append(obj).append(s2).toString());
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) stateMachine).getClass();
    }
}
