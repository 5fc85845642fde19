/*
 * ThreadPoolExecutor whose submit wraps each task in a Comparable future ordered by priority and
 * then id. The ordering matters only if the work queue given to the constructor sorts its
 * elements. setPoolSize fixes core and maximum size together. close shuts the pool down and blocks
 * until it terminates.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that attempts to execute tasks with higher priority before lower priority tasks.
 */
public final class PriorityThreadPool extends ThreadPoolExecutor implements AutoCloseable {
    public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                              BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * Set the pool to a specific size.
     * @param size The size of the pool.
     */
    public final void setPoolSize(int size) {
        setCorePoolSize(size);
        // Equal core and maximum sizes give a fixed number of threads.
        setMaximumPoolSize(size);
    }

    @Override
    public final Future<?> submit(Runnable r) {
        // Only PriorityTask runnables are accepted; any other Runnable fails this cast with
        // ClassCastException. Calling execute queues the Comparable future itself rather than a
        // wrapper.
        Future<?> f = new PriorityFuture((PriorityTask) r);
        execute((Runnable) f);
        return f;
    }

    public static final class PriorityFuture extends FutureTask<PriorityTask> implements Comparable {
        public final PriorityTask wrappedTask;

        public PriorityFuture(PriorityTask r) {
            super(r, null);
            wrappedTask = r;
        }

        // Higher priority ordinal first; equal priorities by ascending id.
        @Override
        public final int compareTo(Object o) {
            PriorityFuture other = (PriorityFuture) o;
            PriorityTask task = wrappedTask;
            PriorityTask otherTask = other.wrappedTask;
            if (task.priority == otherTask.priority) {
                // Ids 3 and 7 give -4, so id 3 runs first.
                return task.id - otherTask.id;
            }
            return otherTask.priority.ordinal() - task.priority.ordinal();
        }
    }

    @Override
    public final void close() {
        // The common pool and an already terminated pool are left as they are.
        if ((java.util.concurrent.ExecutorService) this == ForkJoinPool.commonPool() || isTerminated()) {
            return;
        }
        boolean isTerminated = false;
        shutdown();
        boolean interrupted = false;
        // Waits in one-day steps. The first interrupt switches to shutdownNow and later ones only
        // repeat the wait; the interrupt status is restored afterwards.
        while (!isTerminated) {
            try {
                isTerminated = awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
