/*
 * Plugin install block. It casts the argument to a plugin container, null-checks its config, and
 * registers a PluginFailureBlock for that container under PluginHook.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopeLaunchBlock implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        PluginContainer install = (PluginContainer) p1;
        install.getClass();
        PluginConfig config = (PluginConfig) install.config;
        config.getClass();
        PluginFailureBlock failureHandler = new PluginFailureBlock(install, null);
        install.addEntry(PluginHook.INSTANCE, failureHandler);
        return Unit.INSTANCE;
    }
}
