package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceIntentRunnable implements Runnable {
    public final ServiceHost serviceHost;
    public final Intent intent;
    public final TaskCompletionSource completionSource;

    public ServiceIntentRunnable(ServiceHost serviceHost, Intent intent, TaskCompletionSource taskCompletionSource) {
        this.serviceHost = serviceHost;
        this.intent = intent;
        this.completionSource = taskCompletionSource;
    }

    /**
     * The completion source always completes, even when handling the intent throws.
     */
    @Override
    public final void run() {
        ServiceHost serviceHost = this.serviceHost;
        Intent intent = this.intent;
        TaskCompletionSource taskCompletionSource = this.completionSource;
        int i = ServiceHost.startId;
        try {
            serviceHost.onHandleIntent(intent);
        } finally {
            taskCompletionSource.setResult(null);
        }
    }
}
