/*
 * Handles each ready event of the config resource by reparsing it through ConfigLoader.readConfig,
 * then replaces the cached config and publishes it; a null parse result is ignored.
 */
package unnamed

import flipboard.service.CachedResource

class ConfigReloader<T> : StreamConsumer<T> {
    companion object {
        @JvmField
        val instance = ConfigReloader<CachedResource>()
    }

    override fun accept(t: T) {
        val cachedResource = t as CachedResource
        val parsedConfig = ConfigLoader.readConfig(cachedResource,)
        if (parsedConfig != null) {
            ConfigLoader.config = parsedConfig
            ConfigLoader.configSubject.subject.onNext(parsedConfig,)
        }

    }
}
