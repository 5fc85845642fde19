/*
 * ComponentProvider that owns one registry and one scheduler, both created with the instance. Each
 * getter returns the same object on every call, and getVersion returns a fixed string.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceContainer implements ComponentProvider {
    public final ConstantResolver registry = new ConstantResolver();
    public final DefaultTaskScheduler scheduler;

    public ServiceContainer() {
        // The map is created but never kept.
        new ConcurrentHashMap<>();
        this.scheduler = new DefaultTaskScheduler();
    }

    @Override // unnamed.ComponentProvider
    public final ResolverProvider getRegistry() {
        return this.registry;
    }

    @Override // unnamed.ComponentProvider
    public final String getVersion() {
        return "2.0.99";
    }

    @Override // unnamed.ComponentProvider
    public final TaskScheduler getScheduler() {
        return this.scheduler;
    }
}
