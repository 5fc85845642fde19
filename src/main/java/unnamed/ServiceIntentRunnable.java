/*
 * Runnable that runs the service's handleIntent for one intent and then completes the paired
 * TaskCompletionSource with a null result.
 */
package unnamed;

import com.google.firebase.messaging.EnhancedIntentService;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceIntentRunnable implements Runnable {
    public final EnhancedIntentService serviceHost;
    public final Intent intent;
    public final TaskCompletionSource completionSource;

    public ServiceIntentRunnable(EnhancedIntentService serviceHost, Intent intent, TaskCompletionSource taskCompletionSource) {
        this.serviceHost = serviceHost;
        this.intent = intent;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        EnhancedIntentService serviceHost = this.serviceHost;
        Intent intent = this.intent;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        try {
            serviceHost.handleIntent(intent);
        } finally {
            taskCompletionSource.setResult(null);
        }
    }
}
