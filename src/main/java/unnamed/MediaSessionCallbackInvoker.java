/*
 * Adapter for a ListenerSet event: each invocation casts the listener to
 * PlayerEvents.PlayerListener and passes the held session's l_3 value to its onSession.
 */
package unnamed;

public final class MediaSessionCallbackInvoker implements ListenerSet.ClickListener {
    public final androidx.media3.session.e0 session;

    public MediaSessionCallbackInvoker(androidx.media3.session.e0 session) {
        this.session = session;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerListener) obj).onSession(this.session.l_3);
    }
}
