/*
 * When run, passes the captured listener together with Integer.MIN_VALUE to E0 on the session's g
 * field, so the call happens on whichever thread runs this task.
 */
package unnamed;

public final class MediaControllerRunnable implements Runnable {
    public final androidx.media3.session.w session;
    public final androidx.media3.session.u.e listener;

    public MediaControllerRunnable(androidx.media3.session.w session, androidx.media3.session.u.e listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.session.g.E0(this.listener, Integer.MIN_VALUE);
    }
}
