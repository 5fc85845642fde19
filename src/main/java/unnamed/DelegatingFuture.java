package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class DelegatingFuture<V> extends UntypedDecoder implements Future<V> {
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return ((FutureWrappers.Wrapper) this).delegate.cancel(mayInterruptIfRunning);
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        // The cast to V is unchecked, so a wrongly typed result fails where the caller uses it,
        // not here.
        return (V) ((FutureWrappers.Wrapper) this).delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return ((FutureWrappers.Wrapper) this).delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((FutureWrappers.Wrapper) this).delegate.isDone();
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return (V) ((FutureWrappers.Wrapper) this).delegate.get(timeout, unit);
    }

    public DelegatingFuture(int i) {
        super(i);
    }
}
