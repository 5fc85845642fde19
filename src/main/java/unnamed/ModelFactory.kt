/*
 * Singleton factory that wraps a config in a ProviderHolder, which exposes it as a
 * ScopedConfigProvider.
 */
package unnamed

object ModelFactory : ResultFactory2 {
    override fun buildResult(buildConfig: ConfigSpec): ProviderHolder {
        // The cast throws ClassCastException when buildConfig is not a ScopedConfig.
        return ProviderHolder(buildConfig as ScopedConfig)
    }

    class ProviderHolder(
        @JvmField val state: ScopedConfig
    ) : ScopedConfigProvider {
        override val config: ScopedConfig
            get() = state

        override fun toString(): String {
            return ProviderHolder::class.java.name + ": " + state
        }
    }
}
