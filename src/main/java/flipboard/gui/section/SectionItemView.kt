/*
 * Pairs a displayed view with a service name, which FeedItemView takes from its feed item.
 */
package flipboard.gui.section

import android.view.View
import flipboard.model.FeedItem

abstract class SectionItemView(@JvmField val view: View, @JvmField val service: String?) {

    class FeedItemView(@JvmField val feedItem: FeedItem, view: View) : SectionItemView(view, feedItem.service)

}
