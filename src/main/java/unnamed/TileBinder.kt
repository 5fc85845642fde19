/*
 * Binds a feed item to a tile's image and text views, and wires the tile's tap to open the item.
 */
package unnamed

import flipboard.gui.section.SectionNavigator
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.service.Section

/** Shows [item] on [tile] (image, title, author and source) and opens it from [section] when the tile is tapped. */
class TileBinder(private val tile: BaseTile, private val section: Section?, private val navFrom: String) {
    fun bind(item: FeedItem) {
        ImageLoader.with(tile.context).apply {
            // The gray box shows until the item's image has loaded, and stays if there is no
            // image.
            placeholderResId = flipboard.core.R.drawable.light_gray_box
            load(item.availableImage)
            into(tile.imageView)
        }
        // Each line is gone when its value is null or empty, so a missing author or domain leaves
        // no blank row.
        tile.titleView.setTextOrHide(item.title)
        tile.primarySubTitleView.setTextOrHide(item.authorDisplayName)
        tile.secondarySubTitleView.setTextOrHide(item.sourceDomain)
        tile.setOnClickListener { view ->
            val validItem = item.toValidItem() ?: return@setOnClickListener
            val section = section ?: return@setOnClickListener
            SectionNavigator.openItem(validItem, section, activity = view.findActivity(), isInternalNav = false, view = view, navFrom = navFrom)
        }
    }
}
