/*
 * Node of a lock-free doubly linked list. next and prev are volatile fields changed only through
 * atomic field updaters, and a CLOSED marker in next reads as having no successor. Subclasses
 * decide when a node counts as removed. remove splices such a node out by linking its nearest live
 * neighbours with compare-and-set, retrying while neighbours change.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ListNode<N : ListNode<N>>(prev: N?) {
    /**
     * These field names must match the strings given to the updaters below, or creating the
     * updaters fails.
     */
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    /**
     * Returns next node or `null` if there is none.
     */
    fun getNext(): N? {
        val next = nextUpdater.get(this)
        if (next === ListMarkers.CLOSED) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return next as N?
    }

    /**
     * Unlinks this node by connecting its nearest alive neighbours.
     */
    fun remove() {
        // The last node, or a closed one, is never unlinked.
        if (getNext() == null) {
            return
        }
        outer@ while (true) {
            var prev = prevUpdater.get(this) as ListNode<*>?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as ListNode<*>?
            }
            var next: ListNode<*> = getNext()!!
            while (next.isRemoved()) {
                // Stops at the last node even if it is removed, since a tail stays in the list.
                next = next.getNext() ?: break
            }
            while (true) {
                val oldPrev = prevUpdater.get(next)
                // A null prev on next stays null, so a node whose prev was cleared keeps it
                // cleared.
                val newPrev = if (oldPrev == null) null else prev
                do {
                    if (prevUpdater.compareAndSet(next, oldPrev, newPrev)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next)
                        }
                        // If a neighbour was removed during the splice, a dead node may now be
                        // linked, so the whole search starts again.
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue@outer
                        }
                        return
                    }
                } while (prevUpdater.get(next) === oldPrev)
            }
        }
    }

    abstract fun isRemoved(): Boolean

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java,
                Any::class.java,
                "_next\$volatile"
            ) as AtomicReferenceFieldUpdater<ListNode<*>, Any?>

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<ListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                ListNode::class.java,
                Any::class.java,
                "_prev\$volatile"
            ) as AtomicReferenceFieldUpdater<ListNode<*>, Any?>
    }
}
