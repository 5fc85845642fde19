package unnamed;

/**
 * ListenerSet event that calls onSessionUpdate on each listener it is invoked with, passing the D
 * field of the held e0 object as read at the moment of the call.
 */
public final class ListenerForwarder implements androidx.media3.common.util.ListenerSet.Event {
    public final androidx.media3.session.e0 session;

    public ListenerForwarder(androidx.media3.session.e0 session) {
        this.session = session;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerInterface.Listener) obj).onSessionUpdate(this.session.D);
    }
}
