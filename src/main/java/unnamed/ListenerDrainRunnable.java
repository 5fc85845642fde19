/*
 * Notifies every listener in the shared registry with true, then clears the registry's scheduled
 * flag. Any throwable goes to the crash shield handler for the registry class. The run is skipped
 * entirely while that class is in the handler's crashing set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerDrainRunnable implements Runnable {
    @Override
    public final void run() {
        AtomicBoolean scheduled = ListenerRegistry.scheduled;
        if (CrashShieldHandler.crashingObjects.contains(ListenerRegistry.class)) {
            return;
        }
        Throwable error;
        // Notify every registered listener, then clear the scheduled flag.
        try {
            for (ListenerRegistry.Listener listener : (ArrayList<ListenerRegistry.Listener>) ListenerRegistry.listeners) {
                listener.onEvent(true);
            }
        } catch (Throwable th) {
            // If a listener throws, the flag is still cleared before the error is reported. The
            // remaining listeners in the list are not notified on that run.
            try {
                scheduled.set(false);
                throw th;
            } catch (Throwable rethrown) {
                error = rethrown;
                CrashShieldHandler.handleThrowable(ListenerRegistry.class, error);
                return;
            }
        }
        try {
            scheduled.set(false);
            return;
        } catch (Throwable th) {
            error = th;
        }
        CrashShieldHandler.handleThrowable(ListenerRegistry.class, error);
    }
}
