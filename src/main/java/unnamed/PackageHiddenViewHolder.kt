/*
 * View holder for a hidden-item feed row: it inflates its layout, shows the item's message as a
 * single line of text and attaches a TileMenuClickListener to the manage-muted button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.service.Section

internal class PackageHiddenViewHolder(viewGroup: ViewGroup, val callbacks: PackageItemViewModel) :
    RowViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.package_hidden_item, viewGroup, false)) {
    private val messageView: TextView
    private val manageMutedButton: View

    init {
        messageView = itemView.findViewById(R.id.package_hidden_item_message)
        manageMutedButton = itemView.findViewById(R.id.package_hidden_item_manage_muted_sources)
        manageMutedButton.setOnClickListener(TileMenuClickListener(this, 0))
    }

    override fun bind(feedRow: FeedRow, section: Section) {
        // The cast throws ClassCastException unless the row is a HiddenItemWrapper; section is not
        // used.
        val item = feedRow as HiddenItemWrapper
        // hiddenMessage is a string resource id, and newlines become spaces, so "a\nb" shows as "a
        // b".
        val text = itemView.context.getString(item.hiddenMessage)
            .replace("\n", " ")
        messageView.text = text
    }
}
