/*
 * Binds a feed row's ad into a persistent video ad view, handing it the ad manager and section.
 */
package unnamed

import flipboard.gui.PersistentVideoAdView
import flipboard.model.Ad
import flipboard.service.AdManager
import flipboard.service.Section

class AdSectionBinder(private val fragment: PersistentVideoAdView, private val service: AdManager, section: Section) :
    RowViewHolder(fragment) {
    override fun bind(item: FeedRow, section: Section) {
        // The row must be an ArticleItemModel; any other row type makes this cast throw.
        val ad: Ad = (item as ArticleItemModel).adHolder.ad
        fragment.bindAd(service, section, ad, false)
    }

    companion object {
        val FLAG = 0
    }
}
