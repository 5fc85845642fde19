/*
 * Capacity and load arithmetic for scatter-map tables, plus a shared empty map and a mask
 * constant.
 */
package unnamed

import androidx.collection.MutableScatterMap

public object ScatterCapacity {

    /**
     * The default empty map
     */
    @JvmField
    public val EMPTY_MAP: MutableScatterMap<Any?, Any?> = MutableScatterMap(0)

    @JvmField
    public val ALL_ONES_MASK: LongArray = longArrayOf(
        -9187201950435737345L, -1L
    )

    public fun nextCapacity(input: Int): Int {
        if (input == 0) return 6
        // Example: 0 gives 6, 6 gives 13 and 13 gives 27.
        return (input * 2) + 1
    }

    public fun lowBitsMask(int: Int): Int = when {
        // Example: 5 has 29 leading zeros, so the mask is binary 111, which is 7. Zero or negative
        // input gives 0.
        int > 0 -> 0xFFFFFFFF.toInt().ushr(Integer.numberOfLeadingZeros(int))
        else -> 0
    }

    public fun maxLoad(size: Int): Int = when (size) {
        7 -> 6 // 7 * 0.875 is 6.125, which truncates to 6
        else -> size - (size / 8)
    }

    public fun capacityForSize(content: Int): Int = when (content) {
        7 -> 8 // Lowest number so that maxLoad returns 7
        else -> content + (content - 1) / 7
    }

    // Creates a new, empty map.
    public fun <K, V> createMap(): MutableScatterMap<K, V> {
        return MutableScatterMap()
    }
}
