/*
 * Declares a disableable keyed store that builds, checks and extends string-keyed maps of registry
 * entries.
 */
package unnamed

interface KeyedStateStore {
    fun getCacheKey(): String?
    fun disable()

    fun createEntries(): Map<String, RegistryEntry>

    fun needsUpdate(existing: Map<String, RegistryEntry>): Boolean

    fun isUnclaimed(existing: Map<String, RegistryEntry>): Boolean

    fun withSelfEntry(existing: Map<String, RegistryEntry>): Map<String, RegistryEntry>

}
