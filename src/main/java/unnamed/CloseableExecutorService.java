/*
 * Wraps a non-null ExecutorService so it can be used in try-with-resources. Execution and
 * lifecycle calls go straight to the delegate. Task creation is overridden so that each submit
 * returns a TrackedTask typed as TrackedFuture. close() shuts the delegate down and blocks until
 * it terminates, unless the delegate is the shared ForkJoinPool common pool.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class CloseableExecutorService extends AbstractExecutorService implements LifecycleExecutor, AutoCloseable {

	public final ExecutorService delegate;


	public CloseableExecutorService(ExecutorService executorService) {
		delegate = Objects.requireNonNull(executorService);
	}

	@Override
	public final void execute(Runnable command) {
		this.delegate.execute(command);
	}

	@Override
	public final RunnableFuture newTaskFor(Callable callable) {
		return new TrackedTask(callable);
	}

	@Override
	public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
		return new TrackedTask(Executors.callable(runnable, value));
	}

	public final TrackedFuture submit(Runnable r) {
		return (TrackedFuture) super.submit(r);
	}

	public final TrackedFuture submit(Runnable r, Object o) {
		return (TrackedFuture) super.submit(r, o);
	}

	public final TrackedFuture submit(Callable c) {
		return (TrackedFuture) super.submit(c);
	}

	@Override
	public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return delegate.awaitTermination(timeout, unit);
	}

	@Override
	public final void close() {
		// Callers cannot shut down the common pool, so closing this wrapper over it does nothing.
		if (delegate != ForkJoinPool.commonPool()) {
			boolean terminated = this.isTerminated();
			if (!terminated) {
				this.shutdown();
				int interrupted = 0;

				while (!terminated) {
					try {
						// Waits in one-day slices until the delegate terminates. The first
						// interrupt switches to shutdownNow; later interrupts are ignored and
						// waiting continues.
						terminated = this.awaitTermination(1L, TimeUnit.DAYS);
					} catch (InterruptedException unused) {
						if (interrupted == 0) {
							this.shutdownNow();
							interrupted = 1;
						}
					}
				}

				// Restores the interrupt status that was swallowed while waiting.
				if (interrupted != 0) {
					Thread.currentThread().interrupt();
				}
			}
		}

	}

	@Override
	public final boolean isShutdown() {
		return delegate.isShutdown();
	}

	@Override
	public final boolean isTerminated() {
		return delegate.isTerminated();
	}

	@Override
	public final void shutdown() {
		delegate.shutdown();
	}

	@Override
	public final List<Runnable> shutdownNow() {
		return delegate.shutdownNow();
	}

	@Override
	public final String toString() {
		return super.toString() + "[" + delegate + "]";
	}
}
