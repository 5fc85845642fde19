/*
 * Async transform that receives a result from an earlier step. It wraps the captured controller,
 * request and resolver, together with that result, in a ResolveStep and then a ControllerCall. A
 * FutureCompleter runs them on the controller's handler. The PendingFuture goes back to the caller
 * at once and is completed by the completer.
 */
package unnamed;

import android.os.Handler;

public final class ControllerResultMapper implements AsyncTransform
{
    public final androidx.media3.session.w controller;
    public final androidx.media3.session.u.e request;
    public final androidx.media3.session.b0.d resolver;
    
    public ControllerResultMapper(final androidx.media3.session.w controller, final androidx.media3.session.u.e request, final androidx.media3.session.b0.d resolver) {
        this.controller = controller;
        this.request = request;
        this.resolver = resolver;
    }
    
    @Override
    public final ListenableResult apply(final Object o) {
        final androidx.media3.session.u.f result = (androidx.media3.session.u.f)o;
        final androidx.media3.session.w controller = this.controller;
        final Handler handler = controller.l_3;
        // The incoming result is bound into the step here, so the later call sees the value from
        // the earlier stage.
        final ResolveStep step = new ResolveStep(controller, this.resolver, result);
        final androidx.media3.session.u.e request = this.request;
        final ControllerCall call = new ControllerCall(controller, request, step);
        final SessionResult sessionResult = new SessionResult(0);
        final String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        final PendingFuture future = new PendingFuture<Object>();
        // postOrRun runs the completer immediately when already on the handler's looper thread and
        // posts it otherwise. The returned future may therefore already be complete.
        androidx.media3.common.util.Util.postOrRun(handler, new FutureCompleter(future, call, sessionResult, 2));
        return future;
    }
}
