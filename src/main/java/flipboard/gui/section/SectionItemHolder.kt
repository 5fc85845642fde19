/*
 * An abstract holder that pairs a View with enabled, selected and expanded flags. FeedItemHolder
 * adds a FeedItem and defaults all three flags to false.
 */
package flipboard.gui.section

import android.view.View

import flipboard.model.FeedItem

abstract class SectionItemHolder(
    val view: View,
    val enabled: Boolean,
    val selected: Boolean,
    val expanded: Boolean
) {

    class FeedItemHolder(
        val item: FeedItem,
        view: View,
        enabled: Boolean = false,
        selected: Boolean = false,
        expanded: Boolean = false
    ) : SectionItemHolder(view, enabled, selected, expanded)


}
