/*
 * Sets up a grid RecyclerView of magazine tiles backed by a mutable list of section holders. The
 * column count is the available width divided by the minimum tile width; tablets use a fixed
 * profile width and other devices the screen width. Each tile view gets a click handler tied to
 * its holder. Binding fills the view from the list and picks a placeholder color by position.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.MagazineTileView
import flipboard.service.FlipboardManager

internal class TileGridController(context: Context, val listener: TileSelectionListener) {
    val recyclerView = RecyclerView(context, null)
    val adapter = TileAdapter()
    /**
     * The adapter reads this list directly, so changes to it must be followed by an adapter
     * notification before they show.
     */
    val items = ArrayList<TocSectionHolder>()

    init {
        val minimumItemWidth = context.resources.getDimensionPixelSize(R.dimen.tile_min_width)
        val density = context.resources.displayMetrics
        val isTablet = FlipboardManager.instance.isTablet()
        val screenWidth = if (isTablet) context.resources.getDimensionPixelSize(R.dimen.profile_width) else density.widthPixels
        // Integer division drops the remainder; for example, a 1080 px width with a 300 px minimum
        // gives 3 columns.
        val columns = screenWidth / minimumItemWidth
        val middleSpacing = 0
        recyclerView.layoutManager = GridLayoutManager(context, columns)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(context, columns))
        recyclerView.adapter = adapter
    }

    inner class TileViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(MagazineTileView(parent.context)) {
        val tileView: MagazineTileView = itemView as MagazineTileView
        /**
         * Updated on each bind to the tile shown at that position.
         */
        var tile: TocSectionHolder? = null

        init {
            tileView.setOnClickListener(TileClickHandler(0, this@TileGridController, this))
        }
    }

    inner class TileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return TileViewHolder(parent)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            if (viewHolder is TileViewHolder) {
                val tile = items[i]
                viewHolder.tile = tile
                // Colors cycle through four entries by position, so items 0 and 4 share a color.
                val color = placeholderColors[i % 4]
                viewHolder.tileView.bindSection(tile.section, color)
            }
        }
    }
}
