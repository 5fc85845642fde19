/*
 * Fills a node configuration on each call. The data source, config, clock and result callback
 * captured at construction are copied in. Density, layout direction and view configuration are
 * read from the holder's current fragment. The fragment is read once per call. When the holder has
 * no fragment yet, all three display values become null instead of failing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigApplier implements Function1 {
    public final DataSource dataSource;
    public final FragmentHolder fragmentHolder;
    public final ConfigSource config;
    public final ClockSource clock;
    public final Function1 onResult;

    public ConfigApplier(DataSource dataSource, FragmentHolder fragmentHolder, ConfigSource config, ClockSource clock, Function1 onResult) {
        this.dataSource = dataSource;
        this.fragmentHolder = fragmentHolder;
        this.config = config;
        this.clock = clock;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object o) {
        NodeConfig nodeConfig = (NodeConfig) o;
        NodeHost.Owner fragment = fragmentHolder.fragment;
        nodeConfig.dataSource = dataSource;
        nodeConfig.config = config;
        nodeConfig.clock = clock;
        nodeConfig.onResult = onResult;
        nodeConfig.density = fragment != null ? fragment.getDensity() : null;
        nodeConfig.layoutDirection = fragment != null ? fragment.getLayoutDirection() : null;
        nodeConfig.viewConfiguration = fragment != null ? fragment.getViewConfiguration() : null;
        return Unit.INSTANCE;
    }
}
