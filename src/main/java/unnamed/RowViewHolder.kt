/*
 * Base holder for package feed rows; subclasses bind a FeedRow together with its Section.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import flipboard.service.Section

/**
 * Holder for one row of the package feed; the adapter binds each row with its section.
 */
abstract class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(row: FeedRow, section: Section)
}
