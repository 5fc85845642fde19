/*
 * Turns ItemTouchHelper's holder events into listener calls. canDrag decides both which rows lift
 * and where they can land, and each step is forwarded as it happens. The start position saved when
 * a drag begins is compared on release, so one finished drag is reported.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags rows of a vertical list up and down once [ItemTouchHelper.startDrag] picks one up (from a
 * handle). Rows move onto other draggable rows only; [listener] moves them step by step and hears
 * once, on drop, where the drag began and ended. With [swipeEnabled] rows can be swiped sideways.
 */
class ReorderTouchCallback(private val listener: Listener, private val swipeEnabled: Boolean) : ItemTouchHelper.Callback() {
    interface Listener {
        fun canDrag(holder: RecyclerView.ViewHolder): Boolean
        fun onDragFinished(fromPosition: Int, fromHolder: RecyclerView.ViewHolder, toPosition: Int, toHolder: RecyclerView.ViewHolder)
        fun onSwiped(position: Int)
        fun onMove(holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
    }

    private var dragStart = RecyclerView.NO_POSITION

    /**
     * Long press never lifts a row; drags start only through an explicit startDrag call.
     */
    override fun isLongPressDragEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A row that cannot drag gets no drag flags, so startDrag on it does nothing.
        val dragFlags = if (listener.canDrag(viewHolder)) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags = if (swipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        listener.canDrag(target)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // Only a drag records its start; after a swipe it stays NO_POSITION and clearView
            // reports nothing.
            dragStart = viewHolder.bindingAdapterPosition
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener.onMove(viewHolder, target)
        // Returning true accepts every step, so the listener must move the adapter item itself.
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val from = dragStart
        val to = viewHolder.bindingAdapterPosition
        dragStart = RecyclerView.NO_POSITION
        // Example: a row dragged from 2 to 5 reports 2 and 5 once; dropped back at 2, it reports
        // nothing.
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION && from != to) {
            listener.onDragFinished(from, viewHolder, to, viewHolder)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSwiped(viewHolder.bindingAdapterPosition)
    }
}
