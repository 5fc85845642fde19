/*
 * Holds three untyped fields filled by one of two constructors: a name, a supplier and a setup
 * block, or a listener, a section and an item list. save calls the supplier, passes the new value
 * to onCreate and wraps it with the key and block in a PluginHandle. restore runs that block in a
 * fresh PluginScope for a session, keeps the scope's state as the handle's cleanup, then installs
 * each recorded hook. key, save and restore cast back to the first constructor's types, so they
 * assume an object made by it.
 */
package unnamed

import flipboard.service.Section

internal class SavedStateHolder<T : Any> : StateSaver {
    val supply: Any?
    val body: Any?
    val data: Any?

    constructor(
        name: String,
        supply: () -> T,
        body: (PluginScope<T>) -> Unit
    ) {
        this.supply = supply
        this.body = body
        this.data = AttributeKey(name, typeInfoImpl<PluginHandle<T>>())
    }

    // Reuses the same three fields to hold a listener, its section and a list of items.
    constructor(listener: SectionListener?, section: Section, items: ArrayList<*>?) {
        this.supply = listener
        this.body = section
        this.data = items
    }

    @Suppress("UNCHECKED_CAST")
    override val key: AttributeKey<PluginHandle<T>>
        get() = data as AttributeKey<PluginHandle<T>>

    @Suppress("UNCHECKED_CAST")
    override fun save(onCreate: (Any) -> Unit): PluginHandle<T> {
        val value = (supply as () -> T).invoke()
        onCreate(value)
        return PluginHandle(data as AttributeKey<PluginHandle<T>>, value, body as (PluginScope<T>) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun restore(handle: Any, session: Session) {
        val pluginHandle = handle as PluginHandle<T>

        val scope = PluginScope(pluginHandle.key, session, pluginHandle.value)

        // The block runs before state and entries are read, so anything it adds to the scope is
        // picked up below.
        pluginHandle.callback(scope)

        pluginHandle.cleanup = scope.state

        for (entry in scope.entries) {
            entry.hook.install(session, entry.handler)
        }
    }
}
