/*
 * Supplies a scheduled executor for Firebase background work.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerSupplier implements ValueProvider {
    @Override // unnamed.ValueProvider
    public final Object get() {
        LazyValue<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
        // Each get creates a new single-thread executor whose threads get their names from the
        // "Firebase Scheduler" thread factory.
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
    }
}
