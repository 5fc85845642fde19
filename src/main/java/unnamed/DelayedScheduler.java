/*
 * Holds a host, task, delay and time unit; schedule submits the task to the host's executor,
 * wrapped in a ScheduledCall with the given callback, and returns that executor's future.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedScheduler implements DelayedExecution.Scheduler {

    public final SchedulingHost scheduler;

    public final Callable task;

    public final long delay;

    public final TimeUnit unit;

    public DelayedScheduler(SchedulingHost scheduler, Callable task, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(DelayedExecution.Callback callback) {
        // Each call schedules a new run.
        return scheduler.executor.schedule(new ScheduledCall(scheduler, this.task, callback), delay, unit);
    }

}
