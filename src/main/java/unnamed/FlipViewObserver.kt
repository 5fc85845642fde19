/*
 * Keeps a FlipView in step with its adapter. On a data change it remaps the cached page items to
 * their new positions and destroys items the adapter no longer has. It then moves to the current
 * item's new page and relinks the page layers, all while holding the FlipView's monitor. On
 * invalidation it detaches the adapter.
 */
package unnamed

import android.database.DataSetObserver
import android.util.SparseArray
import flipboard.flip.FlipLayout
import flipboard.flip.FlipView

class FlipViewObserver(@JvmField val flipView: FlipView) : DataSetObserver() {
  override fun onChanged() {
    val adapter = flipView.flipAdapter ?: return
    synchronized(flipView) {
      val oldCount = flipView.pageCount
      val newCount = adapter.count
      val newItems = SparseArray<Any>()
      for (i in 0 until oldCount) {
        flipView.items[i]?.let {
          val adapterIndex = adapter.getItemPosition(it)
          // -2: the item is no longer in the adapter
          if (adapterIndex == -2) {
            val view = flipView.getLayer(it)
            view?.let { layer -> ViewHelper.setVisible(layer, false) }
            adapter.destroyItem(flipView, i, it)
            flipView.items.remove(i)
          } else {
            // -1 keeps the item under its old index i, and any other position moves it, so an item
            // at 3 reported at 5 is stored under 5.
            newItems.put(if (adapterIndex == -1) i else adapterIndex, it)
          }
        }
      }
      flipView.items = newItems
      flipView.pageCount = newCount
      val currentItem = flipView.currentItem
      val newPosition = if (currentItem != null) adapter.getItemPosition(currentItem) else -2
      // -1 and -2 give no new position, so stay as close to the old index as possible
      flipView.flipTo(if (newPosition != -1 && newPosition != -2) newPosition else Math.min(flipView.currentPageIndex, flipView.pageCount - 1), false)
      flipView.resetLayers()
      flipView.refreshLayers()
      val newLastIndex = flipView.pageCount
      var lastLayer: FlipLayout? = null
      for (newPageIndex in 0..newLastIndex) {
        val layer = flipView.getLayer(flipView.items[newPageIndex])
        if (layer != null) {
          if (lastLayer != null) {
            lastLayer.nextLayout = layer
          }
          // Pages before the current one get an end angle of π and the rest 0, and each layer's
          // nextLayout points to the next page that has a layer.
          if (newPageIndex < flipView.currentPageIndex) {
            layer.setEndAngle(1.0f * Math.PI.toFloat())
          } else {
            layer.setEndAngle(0f)
          }
          lastLayer = layer
        }
      }
    }
  }

  override fun onInvalidated() {
    flipView.setAdapter(null)
  }

}
