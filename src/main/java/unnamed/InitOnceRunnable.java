/*
 * Guarded one-time initialization: checks LazyInitializer's crash flag, sets
 * LazyInitializer.initialized and calls delegate.initialize(), routing any Throwable to
 * CrashShieldHandler for LazyInitializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// Runs the initializer at most once, unless it is marked as crashing.
public final class InitOnceRunnable implements Runnable {
    @Override
    public final void run() {
        boolean isRegistered = com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(LazyInitializer.class);
        try {
            if (!isRegistered) {
                AtomicBoolean atomicBoolean = LazyInitializer.initialized;
                // The flag is set before initialize() runs, so it stays set even if initialize()
                // throws, and no later run retries.
                if (!atomicBoolean.get()) {
                    atomicBoolean.set(true);
                    LazyInitializer.delegate.initialize();
                    return;
                }
            }
        } catch (Throwable e) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(e, LazyInitializer.class);
        }
    }
}
