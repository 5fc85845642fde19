/*
 * Schedules the task on the holder's scheduler with a fixed delay, wrapping it in a
 * DelegatingRunnable together with the holder and the delegate.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask implements DelegatingScheduledFuture.ScheduledFutureFactory {

    public final ScheduledExecutorHolder executor;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    @Override
    public final ScheduledFuture createFuture(DelegatingScheduledFuture.Delegate delegate) {
        ScheduledExecutorHolder holder = this.executor;
        // The fixed delay counts from the end of each run. With initialDelay 5, period 10 and
        // SECONDS, the first run starts at 5 s and each later run starts 10 s after the previous
        // one finishes.
        return holder.scheduler.scheduleWithFixedDelay(new DelegatingRunnable(holder, this.task, delegate), this.initialDelay, this.period, this.unit);
    }

    public ScheduledTask(ScheduledExecutorHolder executor, Runnable task, long initialDelay, long period, TimeUnit unit) {
        this.executor = executor;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }
}
