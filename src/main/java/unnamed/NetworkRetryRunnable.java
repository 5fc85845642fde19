/*
 * Runs one upload attempt for a target. Under a guard, it first cleans the event store. It then
 * uploads if the device has a connected network, or schedules a retry through the guard if it does
 * not. If entering the guard fails, the work is rescheduled with the attempt number plus one. The
 * completion callback runs in every case.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryRunnable implements Runnable {
    public final Uploader uploader;
    public final UploadTarget target;
    public final int attempt;
    public final Runnable onComplete;

    public NetworkRetryRunnable(Uploader uploader, UploadTarget uploadTarget, int i, Runnable runnable) {
        this.uploader = uploader;
        this.target = uploadTarget;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override
    public final void run() {
        UploadTarget target = this.target;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        Uploader uploader = this.uploader;
        CriticalSectionGuard guard = uploader.guard;
        try {
            EventStore eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // Cleanup runs before the connectivity check, so it happens whether or not an upload
            // follows.
            guard.runCritical(new StoreCleanupTask(eventStore));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Null network info means there is no active network. Both that case and a
            // disconnected network go to the retry task with the same attempt number.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                guard.runCritical(new ScheduleRetryTask(uploader, target, attempt));
            } else {
                uploader.upload(target, attempt);
            }
        } catch (GuardException e) {
            // Could not enter the guarded section: reschedule with the next attempt number.
            uploader.workScheduler.schedule(target, attempt + 1);
        } finally {
            // Placed in finally, so the caller is notified even when the upload or the scheduling
            // throws.
            onComplete.run();
        }
    }
}
