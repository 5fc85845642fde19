/*
 * Wraps a map from typed keys to non-null values. A Builder copies an existing map or starts an
 * empty one, and setting null removes the key; EMPTY is built from an empty builder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import coil3.util.toImmutableMap

data class Extras(
    val data: Map<Key<*>, Any>
) {
    /**
     * Key does not override equals, so lookups match a key only by identity and never by its
     * value.
     */
    class Key<T>(val value: T)

    class Builder private constructor(val data: MutableMap<Key<*>, Any>){
        constructor(extras: Extras): this(data = extras.data.toMutableMap())
        constructor(): this(data = mutableMapOf())
        /**
         * Null is never stored, so every entry in the map is non-null.
         */
        operator fun <T> set(key: Key<T>, value: T?) {
            if (value != null) {
                data[key] = value
            } else {
                data.remove(key)
            }
        }
    }

    companion object {
        val EMPTY = Extras(data = Builder().data.toImmutableMap())

    }
}
