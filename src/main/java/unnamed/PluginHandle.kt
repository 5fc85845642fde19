/*
 * Holds a plugin's key, config and callback; close runs cleanup, which does nothing unless
 * reassigned.
 */
package unnamed

import java.io.Closeable

class PluginHandle<PluginConfig : Any>(
    val scope: AttributeKey<PluginHandle<PluginConfig>>,
    val config: PluginConfig,
    val callback: Function1<in PluginContainer<PluginConfig>, Unit>
) : Closeable {
    var cleanup: Function0<Unit> = {}

    override fun close() {
        cleanup.invoke()
    }
}
