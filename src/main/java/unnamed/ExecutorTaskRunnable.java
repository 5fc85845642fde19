/*
 * Defers a task by one hop. When run, it wraps the task and callback in a TaskWrapper, with 0 as
 * its first argument, and hands that to the holder's executor, so the work runs on that executor
 * rather than on the caller's thread.
 */
package unnamed;

public final class ExecutorTaskRunnable implements Runnable {
    public final ScheduledExecutorHolder host;
    public final Runnable task;
    public final ExecutorCallback callback;

    public ExecutorTaskRunnable(ScheduledExecutorHolder host, Runnable task, ExecutorCallback callback) {
        this.host = host;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ScheduledExecutorHolder host = this.host;
        host.executor.execute(new TaskWrapper(0, this.task, this.callback));
    }
}
