/*
 * Runs one of two deferred jobs chosen by selector, casting target and argument to match. Selector
 * 0 passes a string and an activity handler to ActivityHandler.d. Any other selector restarts a
 * CodelessIndexer's repeating indexing task on a new Timer, guarded by CrashShieldHandler. Callers
 * must pair selector, target and argument correctly, or the casts throw ClassCastException.
 */
package unnamed;

import android.util.Log;

import com.adjust.sdk.ActivityHandler;

import java.util.Timer;

public final class DispatchRunnable11 implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;

    public DispatchRunnable11(int i, Object obj, Object obj2) {
        this.selector = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.selector;
        switch (i) {
            case 0:
                ActivityHandler activityHandler = (ActivityHandler) this.target;
                String str = (String) this.argument;
                ActivityHandler.d(str, activityHandler);
                break;
            default:
                CodelessIndexer indexer = (CodelessIndexer) this.target;
                CodelessIndexer.IndexingTask indexingTask = (CodelessIndexer.IndexingTask) this.argument;
                // When the handler has flagged CodelessIndexer as crashing, this branch does
                // nothing.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(CodelessIndexer.class)) {
                    try {
                        try {
                            Timer timer = indexer.timer;
                            // The old timer is cancelled first so that only one indexing task
                            // repeats, and any pending request is cleared before the new schedule
                            // starts.
                            if (timer != null) {
                                timer.cancel();
                            }
                            indexer.pendingRequest = null;
                            Timer timer2 = new Timer();
                            // The task runs at once (delay 0) and then every 1000 ms at a fixed
                            // rate on the new timer's thread.
                            timer2.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                            indexer.timer = timer2;
                            break;
                        } catch (Exception e) {
                            Log.e(CodelessIndexer.TAG, "Error scheduling indexing job", e);
                            break;
                        }
                    } catch (Throwable th) {
                        // Anything else thrown is handed to the crash shield rather than
                        // propagated out of run.
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, CodelessIndexer.class);
                        break;
                    }
                }
                break;
        }
    }
}
