/*
 * Keeps typed preferences in an insertion-ordered map and guards stored values from outside
 * mutation. Byte arrays are copied on write, on `get` and in `entries()`. Sets are stored as
 * unmodifiable copies. `equals` and `hashCode` compare byte arrays by content, and `toString`
 * renders each entry through `EntryFormatter`.
 */
package unnamed

import java.util.Collections

/**
 *  A mutable type-safe map from [TypedKeyMap.Key] to values.
 */
internal class MutablePreferences(val entries: LinkedHashMap<TypedKeyMap.Key<*>, Any>, isMutable: Boolean = true) : TypedKeyMap() {
    /**
     * Starts with an empty map.
     */
    constructor() : this(linkedMapOf())

    val mutationGuard = MutationGuard(isMutable)

    override fun entries(): Map<TypedKeyMap.Key<*>, Any> {
        // Returns a read-only snapshot, so changes made through it cannot reach the stored map.
        return Collections.unmodifiableMap(entries.entries.associate { (k, v) ->
            // Protect from byte array mutations
            if (v is ByteArray) k to v.copyOf() else k to v
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: TypedKeyMap.Key<T>): T? = entries[key].let { value ->
        // Protect from byte array mutations
        if (value is ByteArray) (value.copyOf() as T) else (value as T?)
    }

    fun checkMutable() {
        if (mutationGuard.isMutable.get()) {
            Logger.main.error("Do mutate preferences once returned to DataStore.")
        }
    }

    /**
     * Sets the [key] set preference to the given [value]
     */
    operator fun <T> set(key: TypedKeyMap.Key<T>, value: T) = putValue(key, value)

    fun putValue(key: TypedKeyMap.Key<*>, value: Any?) {
        checkMutable()
        when (value) {
            null -> {
                checkMutable()
                entries.remove(key)
            }
            is Set<*> -> {
                // `toSet()` copies the set, so later changes to the caller's set are not seen
                // here.
                val copy = Collections.unmodifiableSet(value.toSet())
                entries[key] = copy
            }
            is ByteArray -> {
                val copy = value.copyOf()
                entries[key] = copy
            }
            else -> {
                entries[key] = value
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MutablePreferences) return false
        val otherEntries = other.entries
        // The checks are ordered from cheapest to costliest: same map instance, then size, then an
        // empty map, then entry-by-entry comparison.
        return when {
            otherEntries === entries -> true
            otherEntries.size != entries.size -> false
            otherEntries.isEmpty() -> true
            else -> otherEntries.entries.all { (k, v) ->
                val found = entries[k] ?: return false
                if (v is ByteArray) {
                    found is ByteArray && v.contentEquals(found)
                } else {
                    v == found
                }
            }
        }
    }

    /**
     * Only values are summed and keys are ignored. Byte arrays hash by content, so maps that
     * `equals` considers equal still get equal hashes.
     */
    override fun hashCode(): Int = entries.entries.sumOf { (_, v) -> if (v is ByteArray) v.contentHashCode() else v.hashCode() }

    override fun toString(): String = entries.entries.joinToString(
        separator = ",\n",
        prefix = "{\n",
        postfix = "\n}",
        transform = EntryFormatter
    )
}
