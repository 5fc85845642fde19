/*
 * Installs a FeedPlugin.InstallBlock, built from the received container, on that container's SETUP
 * hook and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LaunchBlock implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        PluginContainer install = (PluginContainer) obj;
        install.install(PluginHooks.SETUP, new FeedPlugin.InstallBlock(install, null));
        return Unit.INSTANCE;
    }
}
