/*
 * Settable future that mirrors a scheduled task. The factory schedules a FutureCompleter bound to
 * this future, delay and ordering queries go to the resulting ScheduledFuture, and finishing this
 * future cancels that scheduled task.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class DelegatingScheduledFuture<V> extends SettableFutureBase<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> delegate;

    public DelegatingScheduledFuture(DelegatingScheduledFuture.ScheduledFutureFactory<V> factory) {
        this.delegate = factory.schedule(new FutureCompleter<V>(this));
    }

    public interface ScheduledFutureFactory<V> {
        ScheduledFuture schedule(FutureCompleter completer);
    }

    @Override
    public final int compareTo(Delayed o) {
        return this.delegate.compareTo(o);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }

    @Override
    public final void onDone() {
        // When this future is done, cancelling the delegate stops the scheduled task if it has not
        // run yet; cancel has no effect on a task that has already completed.
        Object value = this.value;
        // Interrupt the delegate only if this future was cancelled with interruption
        this.delegate.cancel(value instanceof SettableFutureBase.CancelledState && ((SettableFutureBase.CancelledState) value).interrupted);
    }
}
