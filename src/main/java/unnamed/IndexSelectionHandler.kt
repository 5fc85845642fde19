/*
 * A function reference that moves a SectionLinkAdapter's selection to a new index, redraws the old
 * and new rows, and reports the newly selected link.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class IndexSelectionHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val newPosition = (value as Number).toInt()
        val adapter = this.receiver as SectionLinkAdapter
        val oldPosition = adapter.selectedPosition
        if (oldPosition != newPosition) {
            adapter.selectedPosition = newPosition
            // A value of -1 means nothing was selected, so there is no old row to redraw.
            // Selecting the index that is already selected does nothing.
            if (oldPosition != -1) {
                adapter.notifyItemRangeChanged(oldPosition, 1, null)
            }
            adapter.notifyItemRangeChanged(newPosition, 1, null)
            adapter.onLinkSelected?.invoke(adapter.links.get(newPosition))
        }
        return Unit
    }
}
