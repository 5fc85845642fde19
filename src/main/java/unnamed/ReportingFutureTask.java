/*
 * Runs the wrapped task while recording the current thread as its runner. On failure it disposes
 * itself, clears the runner, reports the throwable to ErrorHandlers and rethrows it.
 */
package unnamed;

public final class ReportingFutureTask extends DisposableRunnableTask implements Runnable {

    @Override
    public final void run() {
        this.runner = Thread.currentThread();

        try {
            this.task.run();
            this.runner = null;
        } catch (Throwable throwable) {
            this.dispose();
            this.runner = null;
            ErrorHandlers.onError(throwable);
            throw throwable;
        }
    }

    public ReportingFutureTask(Runnable runnable) {
        super(runnable);
    }
}
