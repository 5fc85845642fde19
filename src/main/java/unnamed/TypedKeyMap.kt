/*
 * An abstract map keyed by named Key objects: get returns the value typed by its key, or null, and
 * entries exposes all pairs.
 */
package unnamed

abstract class TypedKeyMap {
    abstract fun <T> get(key: Key<T>): T?
    abstract fun entries(): Map<Key<*>, Any>

    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean {
            // Keys are equal by name alone, so two keys with the same name but different T match
            // each other.
            return other is Key<*> && name == other.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return name
        }
    }

    class TypeToken<T>
}
