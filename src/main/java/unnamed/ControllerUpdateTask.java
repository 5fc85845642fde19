/*
 * Deferred update that acts only if the session's field i still equals the index captured at
 * construction. When they match, it calls c(false) and passes that result, with the captured
 * controller and listener, to e.
 */
package unnamed;

public final class ControllerUpdateTask implements Runnable {
    public final androidx.media3.session.t session;
    /**
     * Compared by plain equality at run time, so a task whose index no longer matches does
     * nothing.
     */
    public final int expectedIndex;
    public final androidx.media3.session.u controller;
    public final androidx.media3.session.s listener;

    public ControllerUpdateTask(androidx.media3.session.t session, int expectedIndex, androidx.media3.session.u controller, androidx.media3.session.s listener) {
        this.session = session;
        this.expectedIndex = expectedIndex;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void run() {
        androidx.media3.session.t session = this.session;
        int currentIndex = session.i;
        // Skip if a newer update has been scheduled in the meantime
        if(expectedIndex == currentIndex) {
            boolean flag = session.c(false);
            session.e(this.controller, this.listener, flag);
        }
    }
}
