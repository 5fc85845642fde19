/*
 * A RecyclerView adapter that binds each request's FeedItem and its position into a TextView
 * holder built around the shared view model.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.model.FeedItem

/** The notification rows of one tab. */
class NotificationsAdapter(private val viewModel: ItemViewModel) : RecyclerView.Adapter<ItemViewModel.ItemViewHolder>() {
    var items: List<SectionItemRequest<FeedItem>> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every new list redraws all rows with no diffing, so even a one-item change rebinds
            // the whole tab.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewModel.ItemViewHolder(viewModel, TextView(parent.context))

    override fun onBindViewHolder(holder: ItemViewModel.ItemViewHolder, position: Int) = holder.bind(items[position].item, position)
}
