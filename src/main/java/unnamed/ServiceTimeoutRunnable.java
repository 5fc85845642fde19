/*
 * Timeout action for an intent task: logs a warning naming the intent's action and completes the
 * task's source with a null result.
 */
package unnamed;

import android.util.Log;

public final class ServiceTimeoutRunnable implements Runnable {
    public final ServiceBinding.IntentTask intentTask;

    public ServiceTimeoutRunnable(ServiceBinding.IntentTask intentTask) {
        this.intentTask = intentTask;
    }

    @Override
    public final void run() {
        ServiceBinding.IntentTask intentTask = this.intentTask;
        String action = intentTask.intent.getAction();
        Log.w("FirebaseMessaging", "Service took too long to process intent: " + action + " finishing.");
        // trySetResult leaves an already completed task unchanged instead of throwing.
        intentTask.taskSource.trySetResult(null);
    }
}
