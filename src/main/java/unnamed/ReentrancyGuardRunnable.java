/*
 * Runs a delegate Runnable and logs any Exception under SfeWrpRnnble instead of letting it escape;
 * Errors still propagate. The running flag is true while the delegate runs and is reset in
 * finally.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReentrancyGuardRunnable implements Runnable {
    public final AtomicBoolean running;
    public final Runnable delegate;

    public ReentrancyGuardRunnable(Runnable delegate) {
        super();
        this.running = new AtomicBoolean(false);
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        try {
            this.running.compareAndSet(false, true);
            this.delegate.run();
        }
        catch(Exception e) {
            ApiUtils.logError("SfeWrpRnnble", "Error running operation", e);
        }
        finally {
            this.running.compareAndSet(true, false);
        }
    }
}
