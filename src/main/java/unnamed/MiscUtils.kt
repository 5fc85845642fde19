/*
 * Stateless helpers for several jobs: alignment-line lookup through a parent coordinator, building
 * hash sets with a precomputed capacity, set difference and union that keep insertion order, text
 * alpha and a small hash mix. The only state is the global mutable uiModeManager field.
 */
package unnamed

import android.app.UiModeManager
import android.text.TextPaint
import java.util.Collections
import androidx.compose.ui.layout.AlignmentLine

object MiscUtils {
    var uiModeManager : UiModeManager? = null

    /**
     * Uses the node's own recorded value for the line when there is one. Otherwise it asks the
     * parent, and on a hit it recalculates the node's alignment with both flags raised, then adds
     * the parent's position on the matching axis. Integer.MIN_VALUE means that no alignment was
     * found.
     */
    fun calculateAlignment(nodeCoordinator: LayoutNode2, alignmentLine: AlignmentLine): Int {
        val parentCoordinator = nodeCoordinator.parent
        var parentAlignment = Integer.MIN_VALUE
        // A null parent fails through Failures.throwIllegalState before any lookup.
        if (parentCoordinator == null) {
            Failures.throwIllegalState("Child of $nodeCoordinator cannot be null when calculating alignment line")
        }
        // A key that is present but mapped to null leaves the result at Integer.MIN_VALUE.
        if (nodeCoordinator.layoutState.alignment.containsKey(alignmentLine)) {
            val alignLines = nodeCoordinator.layoutState.alignment[alignmentLine]
            alignLines?.also {
                parentAlignment = it
            }
        } else {
            val lookupAlignment = parentCoordinator!!.queryAlignment(alignmentLine)
            if (lookupAlignment != Integer.MIN_VALUE) {
                parentCoordinator.alignmentQueried = true
                nodeCoordinator.alignmentInProgress = true
                nodeCoordinator.recalculateAlignment()
                parentCoordinator.alignmentQueried = false
                nodeCoordinator.alignmentInProgress = false
                // packedPosition holds two 32-bit halves: CoroutineAdapter lines take the low half
                // and all other lines take the high half. For example, 0x0000000A00000014 gives 20
                // from the low half and 10 from the high half.
                val position = if (alignmentLine is CoroutineAdapter)
                    parentCoordinator.packedPosition and 0xffffffffL
                else
                    parentCoordinator.packedPosition shr 32
                parentAlignment = lookupAlignment + position.toInt()
            }
        }
        return parentAlignment
    }


    /**
     * Updates the tracker first so that count is current, then returns ResultHolder.EMPTY when
     * count is zero or negative.
     */
    fun pickNonEmpty(holder: ResultHolder): ResultHolder {
        val tracker = holder.tracker
        tracker.update()
        var result: ResultHolder = holder
        if (tracker.count <= 0) {
            result = ResultHolder.EMPTY
        }
        return result
    }

    /**
     * Capacity is sized from the argument count up front, and duplicate arguments collapse into
     * one entry.
     */
    fun newHashSet(vararg ts: Any?) : HashSet<Any?> {
        val set = HashSet<Any?>(CollectionCapacity.hashCapacity(ts.size))
        ArrayUtils2.addAllTo(ts, set)
        return set
    }

    fun newLinkedHashSet(vararg ts: Any?) : LinkedHashSet<Any?> {
        val set = LinkedHashSet<Any?>(CollectionCapacity.hashCapacity(ts.size))
        ArrayUtils2.addAllTo(ts, set)
        return set
    }

    /**
     * A non-collection iterable is copied to a list once, so it can be checked for emptiness and
     * membership. An empty copy returns a plain copy of set, a Set is filtered through its own
     * contains, and anything else goes through removeAll. For example, {1,2,3} minus [2,2] gives
     * {1,3}.
     */
    fun minusAll(set: Set<Any?>, iterable: Iterable<Any?>): Set<Any?> {
        val copy = (iterable as? Collection<Any?>) ?: iterable.toList()
        when {
            copy.isEmpty() -> return set.toSet()
            copy is Set<*> -> {
                val result = LinkedHashSet<Any?>()
                for (element in set) {
                    if (!copy.contains(element)) {
                        result.add(element)
                    }
                }
                return result
            }
            else -> {
                val result = LinkedHashSet<Any?>(set)
                result.removeAll(copy)
                return result
            }
        }
    }

    /**
     * Capacity uses set.size plus the iterable's size when the iterable is a Collection, and twice
     * set.size otherwise; a set of 3 plus a list of 4 is sized for 7. Elements of set come first,
     * followed by new elements in iteration order.
     */
    fun plusAll(set: Set<Any?>, iterable: Iterable<Any?>): LinkedHashSet<Any?> {
        val size = if (iterable is Collection<*>) iterable.size else null
        val result = LinkedHashSet<Any?>(CollectionCapacity.hashCapacity(if (size != null) set.size + size else set.size * 2))
        result.addAll(set)
        result.addAll(iterable)
        return result
    }

    /**
     * Adding an element that is already present gives a set equal to the input.
     */
    fun plusElement(set: Set<Any?>, any: Any?): LinkedHashSet<Any?> {
        val result = LinkedHashSet<Any?>(CollectionCapacity.hashCapacity(set.size + 1))
        result.addAll(set)
        result.add(any)
        return result
    }

    /**
     * A NaN alpha leaves the paint unchanged; other values are clamped to 0..1 and scaled, so 0.5
     * gives round(127.5) = 128 and 1.7 gives 255.
     */
    fun setTextAlpha(paint: TextPaint, alpha: Float) {
        if (!java.lang.Float.isNaN(alpha)) {
            paint.alpha = Math.round(alpha.coerceIn(0f, 1f) * 255)
        }
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so (2, 3, true) gives (1231 + 2) * 3 =
     * 3699.
     */
    fun hashCombine(int0: Int, int1: Int, boolValue: Boolean): Int = (boolValue.hashCode() + int0) * int1

    /**
     * Returns an immutable one-element set, and a null element is allowed.
     */
    fun singletonOf(any: Any?): Set<Any?> {
        return Collections.singleton(any)
    }

}
