/*
 * A Runnable whose run picks one of two jobs by kind, with target and payload cast to the types
 * that job needs. Kind 0 runs a wrapped Runnable and hands any Exception to the scheduler owning
 * the worker. Every other kind settles a pending entry tied to a holder, and clears the holder's w
 * field on all paths.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = kind;
        Object obj = payload;
        Object obj2 = target;
        switch (i) {
            case 0:
                Runnable runnable = (Runnable) obj2;
                TaskScheduler.Worker worker = (TaskScheduler.Worker) obj;
                try {
                    runnable.run();
                    break;
                } catch (Exception e) {
                    worker.this$0.reportFailure(e);
                    break;
                }
            default:
                androidx.media3.session.z service = (androidx.media3.session.z) obj2;
                androidx.media3.session.u holder = (androidx.media3.session.u) obj;
                int i2 = androidx.media3.session.z.g;
                // The entry is removed rather than read, so a second run for the same holder finds
                // nothing and only clears the field.
                androidx.media3.session.t.a pending = (androidx.media3.session.t.a) service.b().g.remove(holder);
                if (pending != null) {
                    ListenableFutureBase pendingControllerFutureDestination = pending.a;
                    // When cancel(false) returns false, the result is fetched and k0 is called on
                    // it; a successful cancel skips that step.
                    if (!pendingControllerFutureDestination.cancel(false)) {
                        androidx.media3.session.l result;
                        try {
                            result = (androidx.media3.session.l) FutureUtils.getDoneUnchecked(pendingControllerFutureDestination);
                        } catch (CancellationException | ExecutionException e2) {
                            LogUtil.w("MediaController", "MediaController future failed (so we couldn't release it)", e2);
                            holder.a_4.w = null;
                            break;
                        }
                        result.k0();
                    }
                }
                holder.a_4.w = null;
                break;
        }
    }
}
