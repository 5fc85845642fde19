/*
 * Picks the style value that usage events report for a feed item.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.toolbox.usage.UsageEvent

object DisplayStyles {
    /** Discovery modules report their carousel or grid layout; other items their render-hints style. */
    @JvmStatic
    fun getDisplayStyle(item: FeedItem): Any? = when {
        // Any discoModStyle other than GRID counts as carousel; items without render hints yield
        // null.
        item.isDiscoMod -> if (item.discoModStyle == DiscoModStyle.GRID) UsageEvent.DisplayStyle.grid else UsageEvent.DisplayStyle.carousel
        else -> item.itemRenderHints?.style
    }
}
