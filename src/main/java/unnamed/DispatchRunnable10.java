/*
 * A single Runnable that picks its work by a type code. Type 0 runs a task under an executor's
 * thread priority and optional StrictMode policy, type 1 reports a network metrics event, and any
 * other value hands an event to a consumer. What first and second hold depends on the type.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.os.StrictMode;

public final class DispatchRunnable10 implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public DispatchRunnable10(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                PrioritizedExecutor executor = (PrioritizedExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                // The priority and the policy are set on the current thread before the task runs,
                // and they are not restored after it returns.
                android.os.Process.setThreadPriority(executor.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = executor.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 1:
                MetricsReporter.reportNetworkEvent((MetricsReporter) this.first, (NetworkEvent) this.second);
                return;
            // Every type other than 0 and 1 ends up here, with first cast to a consumer and second
            // cast to an event.
            default:
                Consumer consumer = (Consumer) this.first;
                ListenerEvent event = (ListenerEvent) this.second;
                consumer.accept(event);
                return;
        }
    }
}
