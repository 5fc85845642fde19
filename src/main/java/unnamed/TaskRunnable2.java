package unnamed;

/**
 * Runs one of two tasks chosen by kind; the target must match the cast for that kind.
 */
public final class TaskRunnable2 implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainThreadDisposable mainThreadDisposable = (MainThreadDisposable) target;
                mainThreadDisposable.dispose();
            return;
            default:
                androidx.media3.session.n controller = (androidx.media3.session.n) target;
                // The connection is stored on the controller before connect is called, so
                // callbacks during connect can find it.
                BrowserConnection connection = new BrowserConnection(controller.a_4, controller.c.a.f(), controller.new a(), controller.b.d.k0());
                controller.j = connection;
                DebugLog.log("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
                connection.impl.browser.connect();
        }
    }
}
