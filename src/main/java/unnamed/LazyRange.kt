/*
 * Exposes an index range as Compose State, reading through to nearestRange.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/** Holds the index range around the 30-item window that contains [initialIndex]. */
internal class LazyRange(initialIndex: Int) : State<IntRange> {
    val nearestRange: MutableState<IntRange>
    var lastIndex: Int

    init {
        // Rounds down to a multiple of 30: index 75 gives 60, so the range runs from 0 (60-100
        // clamped at 0) until 190.
        val windowStart = initialIndex / 30 * 30
        nearestRange = mutableStateOf(
            maxOf(windowStart - 100, 0) until windowStart + 130,
            structuralEqualityPolicy()
        )
        lastIndex = initialIndex
    }

    override val value: IntRange
        get() = nearestRange.value

    object LazyRangeFactory{

    }
}
