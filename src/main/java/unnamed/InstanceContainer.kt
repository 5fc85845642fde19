/*
 * Stores one instance per AttributeKey in a ConcurrentHashMap. Typed reads cast the stored value
 * unchecked to the key's type parameter, and get throws when the key is absent.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class InstanceContainer : AttributeStore {
    private val instances = ConcurrentHashMap<AttributeKey<*>, Any>()

    override fun <T : Any> getOrNull(key: AttributeKey<T>): T? =
        instanceMap()[key] as T?

    override fun <T> remove(key: AttributeKey<T>) {
        instanceMap().remove(key)
    }

    /**
     * If two callers race, block may run in both, but putIfAbsent keeps the value stored first and
     * both callers return it.
     */
    override fun <T : Any> getOrPut(key: AttributeKey<T>, block: () -> T): T {
        return instances.getOrElse(key) {
            val newInstance = block()
            instances.putIfAbsent(key, newInstance) ?: newInstance
        } as T
    }

    override fun <T : Any> put(key: AttributeKey<T>, value: T) {
        instanceMap().put(key, value)
    }

    /**
     * Returns a copy of the keys, so later changes to the map do not change this list.
     */
    override fun keys(): MutableList<AttributeKey<*>> =
        instanceMap().keys.toMutableList()

    override fun <T : Any> contains(key: AttributeKey<T>): Boolean =
        instanceMap().containsKey(key)

    override fun <T : Any> get(key: AttributeKey<T>): T =
        getOrNull(key) ?: error("No instance for key $key")

    fun instanceMap(): MutableMap<AttributeKey<*>, Any> {
        return instances
    }
}
