package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.AdapterDataObserver] that passes its adapter on and then unregisters itself
 * on its first range callback.
 * @param owner The [ChapterTileAdapter] this observer unregisters from.
 */
class AdapterObserverSelfUnregister(private val owner: ChapterTileAdapter) : RecyclerView.AdapterDataObserver() {
    /**
     * Unregistering after the helper call makes this one-shot, so later range callbacks never
     * reach it.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        ChapterTileAdapterHelper.onAdapterRangeUpdated(owner)
        owner.observable.unregisterObserver(this)
    }
}
