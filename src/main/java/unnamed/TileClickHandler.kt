/*
 * Reads the holder's tile when the tap happens, not at construction, so a recycled holder reports
 * the tile it holds now; with no tile, nothing is called.
 */
package unnamed

import android.view.View

/** Passes a tap on a tile to the grid's listener, with the tile bound to [holder] at that time. */
internal class TileClickHandler(
    val kind: Int,
    val controller: TileGridController,
    val holder: TileGridController.TileViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.tile?.let { controller.listener.onTileSelected(it) }
    }
}
