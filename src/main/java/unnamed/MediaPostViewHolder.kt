/*
 * Shows a status row's text in a full-width TextView created in code.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.service.Section

/** Holder for a status posted with media: shows the status text. */
class MediaPostViewHolder(val activity: FlipboardActivity) : RowViewHolder(TextView(activity).apply {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    // Rows that are not a StatusRow fail this cast, so this holder only fits status rows.
    override fun bind(row: FeedRow, section: Section) {
        (itemView as TextView).text = (row as StatusRow).status.text
    }
}
