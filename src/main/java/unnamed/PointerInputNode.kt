/*
 * A pointer node that holds child pointer nodes. Dispatch hands the same events to every child in
 * order and reports whether any child returned true. A separate pruning pass removes children that
 * hold no pointer ids. The children vector starts with 16 slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.collection.MutableVector

open class PointerInputNode {
    val children = MutableVector<ChildPointerNode>(arrayOfNulls<ChildPointerNode>(16))
    val pool = ListenerList<PointerInputNode>(10)

    open fun dispatchPointer(
        events: LongSparseArray<FeedEvent>,
        connection: ConnectionState,
        hitTestResult: PointerEventInfo,
        isInLayer: Boolean,
    ): Boolean {
        var hit = false
        val arr = children.content
        val count = children.size
        var i = 0
        // Every child is visited even after one reports a hit, and the result stays true once any
        // child has returned true.
        while (i < count) {
            val child = arr[i] as ChildPointerNode
            val result = child.dispatch(events, connection, hitTestResult, isInLayer)
            if (result || hit) {
                hit = true
            } else {
                hit = false
            }
            i++
        }
        return hit
    }

    open fun removeInactive(hitTestResult: PointerEventInfo) {
        // Iterating backwards keeps the indices of unvisited children valid while removeAt shifts
        // the later elements down.
        for (i in children.size - 1 downTo 0) {
            val child = children.content[i] as ChildPointerNode
            if (child.pointerIds.size == 0) {
                children.removeAt(i)
            }
        }
    }
}
