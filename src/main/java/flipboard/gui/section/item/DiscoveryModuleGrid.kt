/*
 * Shows a title and four fixed tile views inflated from discovery_module_grid. The feed item's
 * children are bound into these tiles in order, each through a new TileBinder.
 */
package flipboard.gui.section.item

import unnamed.setTextOrHide
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import flipboard.core.R
import unnamed.DiscoveryModuleView
import unnamed.TileBinder
import unnamed.BaseTile

/** View that binds discovery grids */
internal class DiscoveryModuleGrid(context: Context, attrs: AttributeSet?) : DiscoveryModuleView(context, attrs, 0) {
    private val contentView: View
    private val titleView: TextView
    private val tileViews: List<BaseTile>

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.discovery_module_grid, this)
        titleView = contentView.findViewById(R.id.discovery_module_grid_title)

        // The order of this list decides which child is bound into which tile.
        tileViews = listOf(
            contentView.findViewById(R.id.discovery_module_grid_tile_one),
            contentView.findViewById(R.id.discovery_module_grid_tile_two),
            contentView.findViewById(R.id.discovery_module_grid_tile_three),
            contentView.findViewById(R.id.discovery_module_grid_tile_four)
        )
    }

    override fun bind() {
        val title = item.title
        titleView.setTextOrHide(title)
        feedItem.items?.let { items ->
            items.zip(tileViews).forEach {
                val feedItem = it.first
                val tileView = it.second
                TileBinder(tileView, section, "discovery_module_grid").bind(feedItem)
            }
        }
    }
}
