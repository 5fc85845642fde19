/*
 * A Runnable whose selector picks one of two jobs. Selector 0 runs a wrapped Runnable; if it
 * throws, the exception goes to the worker's executor and is then rethrown. Any other selector
 * connects a media session to the notification manager: it creates at most one controller per
 * session, keeps the pending connection in the manager's map, and then sets a new listener object
 * on the session implementation.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class TaskRunnable4 implements Runnable {
    public final int selector;
    public final Object target;
    public final Object extra;

    public TaskRunnable4(int selector, Object target, Object extra) {
        this.selector = selector;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (selector) {
            case 0:
                Runnable runnable = (Runnable) obj2;
                TaskExecutor.Worker worker = (TaskExecutor.Worker) obj;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    worker.executor.onTaskFailed(e);
                    // Rethrowing means the thread running this task still sees the failure after
                    // onTaskFailed has been told.
                    throw e;
                }
            default:
                androidx.media3.session.z service = (androidx.media3.session.z) obj2;
                androidx.media3.session.u session = (androidx.media3.session.u) obj;
                androidx.media3.session.w sessionImpl = session.a_4;
                int ignored = androidx.media3.session.z.g;
                androidx.media3.session.t manager = service.b();
                androidx.media3.session.z owner = manager.a_4;
                HashMap map = manager.g;
                // The map prevents duplicate controllers: a session already in it skips creation
                // and only gets its listener object replaced below.
                if (!map.containsKey(session)) {
                    androidx.media3.session.t.b listener = manager.new b(owner, session);
                    Bundle bundle = new Bundle();
                    // The connection hints carry this key set to true; the controller receives a
                    // copy of the bundle.
                    bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true);
                    TokenInfo token = sessionImpl.j;
                    Bundle emptyBundle = Bundle.EMPTY;
                    LogTags.prepare();
                    Bundle bundleCopy = new Bundle(bundle);
                    Looper mainLooper = Looper.getMainLooper();
                    mainLooper.getClass();
                    ControllerFuture future = new ControllerFuture<>(mainLooper);
                    // A bitmap loader is built only when the session token reports that it needs
                    // one; otherwise null is passed.
                    CachingBitmapLoader bitmapLoader = token.impl.needsBitmapLoader() ? new CachingBitmapLoader(new SourceBitmapLoader(new SourceBitmapLoader.Builder(owner))) : null;
                    androidx.media3.session.l controller = new androidx.media3.session.l(owner, token, bundleCopy, listener, mainLooper, future, bitmapLoader);
                    // Controller setup is posted to a main-looper handler, or run at once when
                    // already on the main thread, which matches the looper the future and
                    // controller were created with.
                    androidx.media3.common.util.Util.postOrRun(new Handler(mainLooper), new SwitchRunnable3(1, future, controller));
                    // The pending future is stored before the listener is attached, so a later run
                    // for the same session finds the entry and skips creation while the connection
                    // is still in progress.
                    map.put(session, new androidx.media3.session.t.a(future));
                    // The connect callback runs on manager.e when the future completes.
                    future.addListener(new ControllerConnectCallback(manager, future, listener, session), manager.e);
                }
                // This assignment happens on every run, including for sessions that were already
                // in the map.
                sessionImpl.w = service.new b();
                return;
        }
    }
}
