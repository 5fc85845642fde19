/*
 * Runnable that delivers the captured value to onPostExecute on the object held in the task's
 * this$0 field, on whatever thread runs it.
 */
package unnamed;

import com.adjust.sdk.scheduler.AsyncTaskExecutor$a;

public final class PostExecuteTask implements Runnable {
    public final AsyncTaskExecutor$a task;

    public PostExecuteTask(final AsyncTaskExecutor$a task, final Object value) {
        this.task = task;
        this.value = value;
    }

    @Override
    public final void run() {
        this.task.this$0.onPostExecute(this.value);
    }

    public final Object value;
}
