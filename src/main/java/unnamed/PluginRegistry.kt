/*
 * Keeps plugins and their configure blocks in insertion-ordered maps keyed by plugin key.
 */
package unnamed

class PluginRegistry<T : n26> {
    @JvmField
    val plugins = LinkedHashMap<gf0<*>, Any>()
    @JvmField
    val pluginConfigs = LinkedHashMap<gf0<*>, Any>()
    @JvmField
    val pluginHooks = LinkedHashMap<Any, Any>()
    @JvmField
    val pipeline = ud0(1)

    @JvmField
    var enabled: Boolean = true
    @JvmField
    var frozen: Boolean = true

    init {
        uq9.a
    }

    fun <TBuilder : Any, TPlugin : Any> installPlugin(plugin: s26<out TBuilder, TPlugin>, configure: qf5<in TBuilder, bzc>) {
        // The earlier configure entry for this key is passed into the new c26 together with
        // configure.
        val uninstallHandler = pluginConfigs[plugin.key] as qf5<*, *>?
        pluginConfigs[plugin.key] = c26(uninstallHandler, configure)

        // Repeat installs keep the first plugin entry.
        if (plugins.containsKey(plugin.key)) return
        plugins[plugin.key] = ox(plugin, 1)
    }
}
