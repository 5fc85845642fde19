/*
 * Media listener event with two behaviours, chosen by the constructor used. The no-argument form
 * has mode 0 and calls onEvent on a playback callback. The two-argument form has mode 1, does not
 * store its arguments, and only checks the listener's type.
 */
package unnamed;

public final class TypeNameAppender implements androidx.media3.common.util.ListenerSet.Event {
    public final int mode;

    public TypeNameAppender() {
        this.mode = 0;
    }

    public TypeNameAppender(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, SetUtils setUtils) {
        this.mode = 1;
    }

    /**
     * Appends the namer's name for the class and returns the builder's whole contents, not just
     * the added name.
     */
    public static String appendTypeName(TypeNamer namer, Class clazz, StringBuilder sb) {
        sb.append(namer.nameOf(clazz));
        return sb.toString();
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        switch (mode) {
            case 0:
                ((PlaybackComponent.Callback) stateMachine).onEvent();
                return;
            default:
                ((androidx.media3.exoplayer.analytics.AnalyticsListener) stateMachine).getClass();
                return;
        }
    }
}
