/*
 * Binding a page runs in a fixed order. The base class binds the item's overlays first. The view
 * is then padded down by headerHeight. An item with a single page then gets a center-cropped image
 * placed behind everything else.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import flipboard.model.FeedItem
import flipboard.service.Section

/**
 * A page of a storyboard: the overlays of page [index] of an item, in the [pageHeight] pixels under the
 * carousel header ([headerHeight]). An item of a single page also shows its image behind them; the pages
 * of a multi-page item share the storyboard's panning background instead.
 */
class StoryboardPageView(context: Context) : OverlayCustomizationsView(context) {
    var headerHeight = 0
    var pageHeight = 0

    override fun bindItem(parent: Section?, section: Section, item: FeedItem) {
        super.bindItem(parent, section, item)
        // headerHeight is read only here, so it must be set before bindItem, and a later change
        // shows only at the next bind.
        setPadding(0, headerHeight, 0, 0)
        if (!item.isMultiPage) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.with(context).load(item.image).into(imageView)
            // Index 0 puts the image below the views the base class added. Its height is
            // pageHeight, which must already be set, because a value of 0 gives an image with no
            // height.
            addView(imageView, 0, LayoutParams(LayoutParams.MATCH_PARENT, pageHeight))
        }
    }
}
