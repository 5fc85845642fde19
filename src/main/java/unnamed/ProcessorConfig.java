/*
 * Mutable holder grouping a config store, controller, executor and listener set for a processor.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ProcessorConfig {
    public ConfigStore configStore;
    public ProcessorController controller;
    public Executor executor;
    public Set<ProcessorListener> listeners;
}
