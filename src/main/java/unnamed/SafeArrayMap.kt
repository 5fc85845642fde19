/*
 * Holds an optional AttributeArrayMap that arrayMap exposes. It also builds a diagnostic message
 * for size mismatches that lists the map's type and every slot next to its registry entry.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

abstract class SafeArrayMap<K, T>: AttributeMapOwner<K, T>() {
    override fun arrayMap(): AttributeArrayMap<T>? = map

    companion object {
        @JvmStatic
        fun buildRaceConditionMessage(lc: AttributeArrayMap<*>, i: Int, s: String): String {
            val builder = StringBuilder().append("Race condition happened, the size of ArrayMap is $i but it isn't an `$s`").append('\n').append("Type: ${lc.javaClass}").append('\n')
            val content = StringBuilder()
            // The registry's id map must be a ConcurrentHashMap; any other type throws
            // ClassCastException.
            val storage = AttributeRegistry.instance.ids as ConcurrentHashMap<*, *>
            content.append("[\n")
            // Each slot is listed with the registry entry whose id equals its index
            lc.mapIndexed { index, obj ->
                val entry = storage.entries.firstOrNull { (it.value as Number).toInt() == index }
                content.append("  $entry[$index]: $obj")
                content.append('\n')
            }
            return builder.append("Content: " + content.append("]").append('\n').toString()).append('\n').toString()
        }
    }
    @JvmField
    var map: AttributeArrayMap<T>? = null
}
