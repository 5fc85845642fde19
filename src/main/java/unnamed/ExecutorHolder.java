/*
 * Owns a one-thread executor and, in its constructor, registers a JVM shutdown hook that raises
 * the shuttingDown flag and then shuts the executor down.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static ExecutorHolder instance;
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    public boolean shuttingDown = false;

    public ExecutorHolder() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public final void run() {
                ExecutorHolder holder = ExecutorHolder.this;
                try {
                    // The flag is set before shutdown, so code that checks it can stop submitting
                    // work.
                    holder.shuttingDown = true;
                    Log.d("aa0", "App is shutting down, terminating the thread executor");
                    // shutdown lets queued tasks finish but rejects new ones; a runtime failure
                    // here is logged rather than thrown out of the hook.
                    holder.executor.shutdown();
                } catch (RuntimeException e) {
                    Log.e("aa0", "Error in stopping the executor", e);
                }
            }
        });
    }
}
