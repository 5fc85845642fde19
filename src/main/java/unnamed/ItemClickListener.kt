/*
 * Menu handler of the JSON explorer: the entry at the clicked position becomes the view type of a
 * new explorer on the same section and item.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import flipboard.activities.JsonExplorerActivity
import flipboard.model.FeedItem
import flipboard.service.Section

/** Opens the JSON explorer on the view picked from its menu, for the same section and item. */
class ItemClickListener(
    private val activity: JsonExplorerActivity,
    private val section: Section,
    private val item: FeedItem,
    private val adapter: android.widget.Adapter,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // An adapter entry that is not a JsonExplorerType throws ClassCastException here.
        JsonExplorerActivity.launch(activity, section, item, adapter.getItem(position) as JsonExplorerType)
    }
}
