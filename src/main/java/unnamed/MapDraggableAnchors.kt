/*
 * Keeps anchor positions in a map keyed by value and answers NumericRange queries over them.
 * store() and storeFromPosition() run the same linear scan and keep the first entry with the
 * smallest distance. They differ only in how that distance is measured. Position lookups give NaN
 * for a missing key or an empty map.
 */
package unnamed

import kotlin.math.absoluteValue

class MapDraggableAnchors<T>(val anchors: Map<T, Float>) : NumericRange<T> {

    override fun isValid(value: T): Boolean = anchors.containsKey(value)

    override fun store(position: Float, allowBackward: Boolean): T? {
        val iter = anchors.iterator()
        if (!iter.hasNext()) return null
        var minAnchor = iter.next()
        if (!iter.hasNext()) return minAnchor.key
        var minValue = distance(minAnchor.value, position, allowBackward)
        do {
            val newAnchor = iter.next()
            val newValue = distance(newAnchor.value, position, allowBackward)
            // The strict comparison keeps the earlier entry on ties, so if every anchor is on the
            // wrong side the first in iteration order wins.
            if (minValue.compareTo(newValue) > 0) {
                minAnchor = newAnchor
                minValue = newValue
            }
        } while (iter.hasNext())
        return minAnchor.key
    }

    private fun distance(candidate: Float, base: Float, allowBackward: Boolean): Float {
        // Anchors on the wrong side get infinity. With anchors 0 and 100 and position 40,
        // allowBackward true picks 100 (distance 60), false picks 0.
        val value = if (allowBackward) candidate - base else base - candidate
        return if (value < 0f) Float.POSITIVE_INFINITY else value
    }

    override fun storeFromPosition(position: Float): T? {
        val iter = anchors.iterator()
        if (!iter.hasNext()) return null
        var minAnchor = iter.next()
        if (!iter.hasNext()) return minAnchor.key
        var minValue = (position - minAnchor.value).absoluteValue
        do {
            val newAnchor = iter.next()
            val newValue = (position - newAnchor.value).absoluteValue
            if (minValue.compareTo(newValue) > 0) {
                minAnchor = newAnchor
                minValue = newValue
            }
        } while (iter.hasNext())
        return minAnchor.key
    }

    override fun getPosition(value: T): Float = anchors[value] ?: Float.NaN

    override fun getMinPosition(): Float = anchors.values.minOrNull() ?: Float.NaN

    override val maxPosition: Float get() = anchors.values.maxOrNull() ?: Float.NaN

    override fun equals(other: Any?): Boolean = this === other || other is MapDraggableAnchors<*> &&
            anchors == other.anchors

    override fun hashCode(): Int = anchors.hashCode() * 31

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
