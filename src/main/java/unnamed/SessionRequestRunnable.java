/*
 * Runnable that, when it runs, computes F on the stored sessionImpl for the adapter and hands the
 * result to a on that object's m field. Neither call happens when the runnable is built.
 */
package unnamed;

public final class SessionRequestRunnable implements Runnable {
    public final androidx.media3.session.x sessionImpl;
    public final ItemAdapter adapter;

    public SessionRequestRunnable(final androidx.media3.session.x sessionImpl, final ItemAdapter adapter) {
        this.sessionImpl = sessionImpl;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final androidx.media3.session.x sessionImpl = this.sessionImpl;
        sessionImpl.m.a(sessionImpl.F(this.adapter));
    }
}
