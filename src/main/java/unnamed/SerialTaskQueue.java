/*
 * Queues AsyncTasks and runs them on a private one-thread executor, so at most one runs at a time.
 * executeNext takes the head of pendingTasks as currentTask and starts it. A following task starts
 * only when executeNext is called again.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialTaskQueue {
    public final ArrayDeque<AsyncTask> pendingTasks = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;
    public AsyncTask currentTask = null;

    public SerialTaskQueue() {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // A core and maximum size of 1 with an unbounded queue keeps execution serial. The
        // one-second keep-alive does not stop core threads unless core timeout is enabled.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, workQueue);
    }

    public final void executeNext() {
        // poll returns null on an empty deque, which clears currentTask and starts nothing.
        this.currentTask = this.pendingTasks.poll();
        if (this.currentTask != null) {
            AsyncTask todoAsync = this.currentTask;
            ThreadPoolExecutor executor = this.executor;
            Object[] params = new Object[0];
            // An AsyncTask runs only once; executing the same instance again throws
            // IllegalStateException.
            todoAsync.executeOnExecutor(executor, params);
        }

    }
}
