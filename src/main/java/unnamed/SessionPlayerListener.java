/*
 * Notifies each player listener by calling onChanged with the session's field s.
 */
package unnamed;

public final class SessionPlayerListener implements androidx.media3.common.util.ListenerSet.Event {
    public final androidx.media3.session.e0 session;

    public SessionPlayerListener(androidx.media3.session.e0 session) {
        this.session = session;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onChanged(this.session.s);
    }
}
