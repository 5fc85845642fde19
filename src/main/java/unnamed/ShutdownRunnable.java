/*
 * Shuts a thread pool down in two stages when run. First an orderly shutdown lets queued tasks
 * finish. Then shutdownNow follows if the pool has not terminated within one second, or if the
 * wait is interrupted.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ShutdownRunnable implements Runnable {
    public final ThreadPoolExecutor executor;

    public ShutdownRunnable(ThreadPoolExecutor threadPoolExecutor) {
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void run() {
        final TimeUnit timeUnit = TimeUnit.SECONDS;
        ThreadPoolExecutor executor = this.executor;
        try {
            executor.shutdown();
            // awaitTermination returns false once the one-second timeout passes, and shutdownNow
            // then interrupts the tasks still running.
            if (!executor.awaitTermination(1L, timeUnit)) {
                LoggerProvider.getLogger().getClass();
                executor.shutdownNow();
            }
        } catch (InterruptedException interruptedException) {
            AppLogger logger = LoggerProvider.getLogger();
            Locale locale = Locale.US;
            logger.getClass();
            executor.shutdownNow();
        }
    }
}
