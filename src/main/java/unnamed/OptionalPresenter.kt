/*
 * Binds a long-press action to the embedded container. Given a model, a long press opens the
 * model's item through the view model and consumes the event. Given null, the listener is removed.
 */
package unnamed

import android.view.View
import flipboard.core.R
import flipboard.model.FeedItem

/** Long-pressing the item a status embeds opens that item's overflow menu. */
class OptionalPresenter(view: View, val actions: PackageItemViewModel) {
    val embeddedContainer: View = view.findViewById(R.id.package_item_status_embedded_container)

    fun bind(embedded: PackageItemModel<FeedItem>?) {
        // A new listener replaces the old one on every bind, so a recycled view never keeps a
        // stale item.
        embeddedContainer.setOnLongClickListener(embedded?.let { model ->
            View.OnLongClickListener {
                actions.openFeedItem(model.data.item, it, false, false, false)
                true
            }
        })
    }
}
