/*
 * Utility functions for array copies, modifier calls, progression limits, bit segments and node
 * checks. insertPair, removePair and removeAt each build a new array of the adjusted size and
 * never change the source. alignToStep finds the last value a stepped progression reaches before
 * passing its end. applyModifier and applyDefaultModifier both forward to nm5.b with fixed
 * arguments and differ only in the border they pass.
 */
package unnamed

import android.app.UiModeManager

public const val ZERO_VALUE: Int = 0

public var uiModeManager: UiModeManager? = null

/**
 * The result is two slots longer. Elements before index keep their place and the rest shift right
 * by two, so [a,b,c] with index 1 and x,y gives [a,x,y,b,c]. index must lie in 0..size or copyInto
 * throws.
 */
public fun insertPair(source: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
    val array = arrayOfNulls<Any?>(source.size + 2)
    source.copyInto(array, endIndex = index)
    source.copyInto(array, index + 2, index, source.size)
    array[index] = first
    array[index + 1] = second
    return array
}

/**
 * Drops source[index] and source[index+1]: [a,b,c,d] with index 1 gives [a,d]. index+2 must not
 * exceed the source size.
 */
public fun removePair(index: Int, source: Array<Any?>): Array<Any?> {
    val array = arrayOfNulls<Any?>(source.size - 2)
    source.copyInto(array, endIndex = index)
    source.copyInto(array, index, index + 2, source.size)
    return array
}

/**
 * Drops only source[index]: [a,b,c] with index 1 gives [a,c].
 */
public fun removeAt(index: Int, source: Array<Any?>): Array<Any?> {
    val array = arrayOfNulls<Any?>(source.size - 1)
    source.copyInto(array, endIndex = index)
    source.copyInto(array, index, index + 1, source.size)
    return array
}

public fun applyModifier(modifier: lj8, border: mfb?): lj8 {
    return nm5.b(modifier, 0.0f, 0.0f, border, 518143)
}

public fun applyDefaultModifier(modifier: lj8): lj8 {
    return nm5.b(modifier, 0.0f, 0.0f, null, 520191)
}

/**
 * Last value reached when stepping from [start] towards [end] by [step].
 */
public fun alignToStep(start: Int, end: Int, step: Int): Int {
    // For start 0, end 10 and step 3: endMod is 1, startMod is 0 and diff is 1, so 9 is returned.
    // With start 10, end 1 and step -3 the result is 1. If start is already at or beyond end in
    // the step's direction, end is returned unchanged.
    if (step > 0) {
        if (start < end) {
            val endRem = end % step
            // Kotlin's % keeps the dividend's sign, so negative remainders are moved into 0 until
            // step: -7 % 3 is -1, which becomes 2.
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
            return end - (if (diff < 0) diff + step else diff)
        }
    } else {
        if (step >= 0) {
            g61.b("Step is zero.")
            return 0
        }
        if (start > end) {
            val negStep = -step
            val startRem = start % negStep
            val startMod = if (startRem < 0) startRem + negStep else startRem
            val endRem = end % negStep
            val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
            return (if (diff < 0) diff + negStep else diff) + end
        }
    }
    return end
}

/**
 * Five-bit segment of [position] starting at bit [shift].
 */
public fun extractBits(position: Int, shift: Int): Int {
    // For position 100 and shift 5: 100 shr 5 is 3, and 3 and 31 is 3.
    return position.shr(bitCount = shift).and(other = 31)
}

/**
 * True only when node.i is set and either the parent from H() is absent or has no i, or node.d0.b
 * is true.
 */
public fun isEligibleForUpdate(node: ia7): Boolean {
    if (node.i != null) {
        val parent = node.H()
        if (parent?.i == null || node.d0.b) {
            return true
        }
    }
    return false
}
