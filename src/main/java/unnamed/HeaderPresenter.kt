/*
 * Wires the share and overflow buttons to their click listeners once; bind then sets the current
 * item and the button visibility for each row.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import flipboard.core.R
import flipboard.model.FeedItem

/**
 * The share and overflow buttons of a package item. hideWhenEmpty hides the overflow button too
 * when the item cannot be shared.
 */
class HeaderPresenter(view: View, val actions: PackageItemViewModel, val showShare: Boolean, val hideWhenEmpty: Boolean) {
    val shareButton: View = view.findViewById(R.id.package_item_share_button)
    val overflowButton: View = view.findViewById(R.id.package_item_overflow_button)
    /**
     * Set only by bind; reading it before the first bind throws.
     */
    lateinit var feedItem: FeedItem

    init {
        shareButton.setOnClickListener(PackageItemShareClickListener(actions, this))
        overflowButton.setOnClickListener(PackageItemOverflowClickListener(actions, this))
    }

    fun bind(row: FeedItemRow<*>) {
        feedItem = row.item.data.item
        shareButton.isVisible = showShare && feedItem.canShareUrl()
        // Example: with hideWhenEmpty true and an item that cannot share its URL, both buttons are
        // hidden; with hideWhenEmpty false, the overflow button always shows.
        overflowButton.isVisible = !hideWhenEmpty || shareButton.isVisible
    }
}
