/*
 * Holds request-building state: a shared buffer, Scheduler, Listener and RequestProvider
 * references, and index counters starting at -1 and 0, while Slot queues Requests that carry the
 * shared buffer.
 */
package unnamed

import java.util.ArrayList

class Builder {

    @JvmField
    val buffer = AnyHolder()

    inner class Slot(@JvmField val index: Int) : IndexedSlot {
        @JvmField
        val pending = ArrayList<RequestProvider.Request>()

        override fun getIndex() = index

        override fun addAt(index: Int) {
            // Uses the argument index, not the slot's own field; without a layout the call does
            // nothing.
            val provider = layout ?: return
            val scheduler = provider.scheduler
            pending.add(provider.Request(index, buffer, scheduler as? ScopedScheduler, null))
        }
    }

    @JvmField
    var adapter: Scheduler? = null
    @JvmField
    var listener: Listener? = null
    @JvmField
    var layout: RequestProvider? = null
    @JvmField
    var minIndex = -1
    @JvmField
    var lastIndex = -1
    @JvmField
    var count = 0

    interface Callback {
        fun cancel()

        fun onReady()
    }

    interface Marker
}
