/*
 * Hands each submitted task to HandlerUtils.postOrRun with the holder's d field, which decides
 * whether to post the task or run it at once.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final androidx.media3.session.t holder;

    public MainThreadExecutor(androidx.media3.session.t holder) {
        this.holder = holder;
    }

    @Override
    public final void execute(Runnable runnable) {
        HandlerUtils.postOrRun(holder.d, runnable);
    }
}
