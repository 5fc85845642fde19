/*
 * Maintains this process's registry entry, keyed by package name plus pid and holding the pid and
 * a random token made once per instance. withSelfEntry writes the entry, needsUpdate detects a map
 * that lacks or contradicts it, and isUnclaimed compares device-listed entries with a map.
 */
package unnamed

import android.content.Context
import java.util.Collections

class ProcessMarkerStore(
    private val context: Context,
    source: RandomSource,
) : KeyedStateStore {
    private val keyLazy = LazyValue { "${context.packageName}-${android.os.Process.myPid()}" }
    private val entriesLazy = LazyValue {
        withSelfEntry(emptyMap())
    }

    private val valueLazy = LazyValue {
        source("marker", 18).randomLong.toString()
    }
    private val pid = android.os.Process.myPid()

    override val cacheKey: String
        get() = keyLazy.value

    override fun createEntries(): Map<String, RegistryEntry> =
        withSelfEntry(emptyMap())

    override fun needsUpdate(entries: Map<String, RegistryEntry>): Boolean {
        val registryEntry = entries[cacheKey]
        return registryEntry == null || registryEntry.pid != pid || registryEntry.token != valueLazy.value
    }

    /**
     * A null map yields a single-entry map; otherwise the input is copied and this process's entry
     * replaces any entry under the same key.
     */
    override fun withSelfEntry(entries: Map<String, RegistryEntry>?): Map<String, RegistryEntry> {
        return if (entries != null) {
            entries.toMutableMap().apply {
                put(cacheKey, RegistryEntry(android.os.Process.myPid(), valueLazy.value))
            }.toImmutableMap()
        } else {
            Collections.singletonMap(cacheKey, RegistryEntry(android.os.Process.myPid(), valueLazy.value))
        }
    }

    override fun isUnclaimed(entries: Map<String, RegistryEntry>): Boolean {
        // Disabled stores report claimed. Otherwise the result is true when no listed entry
        // appears in the map, or when every one that does fails to match: this process needs pid
        // and token to match, others only the pid.
        if (disabled) return false
        // Claimed as soon as a listed process still matches its stored entry
        return DeviceInfoReader.readEntries(context)
            .mapNotNull { entrySpec ->
                val entry = entries[entrySpec.key]
                if (entry != null) entrySpec to entry else null
            }
            .takeIf { it.isNotEmpty() }
            ?.all { (entrySpec, entry) ->
                !if (cacheKey == entrySpec.key) {
                    entrySpec.pid == entry.pid && valueLazy.value == entry.token
                } else {
                    entrySpec.pid == entry.pid
                }
            } != false
    }

    var disabled: Boolean = false

    override fun disable() {
        disabled = true
    }
}
