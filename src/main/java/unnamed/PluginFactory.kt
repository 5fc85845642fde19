package unnamed

import io.ktor.client.HttpClient

/**
 * Factory for a plugin.
 */
interface PluginFactory<TConfig: Any, TPlugin: Any> {
    /**
     * Key of the plugin.
     */
    val key: AttributeKey<TPlugin>

    /**
     * Creates a new instance of this plugin based on the specified [config]
     */
    fun createPlugin(config: TConfig.() -> Unit): TPlugin

    /**
     * Installs [plugin] into [session].
     */
    fun install(plugin: TPlugin, session: HttpClient)
}
