/*
 * Creates the repeating future for a RepeatingFuture by scheduling the task at a fixed rate on the
 * holder's executor service. It uses the delay, period and unit captured at construction.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicScheduler
implements RepeatingFuture.Scheduler {
    public final ScheduledExecutorHolder executor;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public PeriodicScheduler(ScheduledExecutorHolder scheduledExecutorHolder, Runnable runnable, long l, long l2, TimeUnit timeUnit) {
        this.executor = scheduledExecutorHolder;
        this.task = runnable;
        this.initialDelay = l;
        this.period = l2;
        this.unit = timeUnit;
    }

    @Override
    public final ScheduledFuture createFuture(RepeatingFuture.Completer completer) {
        ScheduledExecutorHolder scheduledExecutorHolder = this.executor;
        // The task is wrapped with the holder and completer, so each run goes through
        // ExecutorTaskRunnable rather than calling the task directly.
        return scheduledExecutorHolder.service.scheduleAtFixedRate(new ExecutorTaskRunnable(scheduledExecutorHolder, this.task, completer), this.initialDelay, this.period, this.unit);
    }
}
