/*
 * Holds a history row's two text views, its section and item view model, and attaches the row's
 * click listener at construction.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.history.ViewHistoryEntity
import flipboard.service.Section

/** One row of the view history list; a tap opens the viewed item again. */
class ViewHistoryViewHolder(
    view: View,
    @JvmField val section: Section,
    @JvmField val itemViewModel: PackageItemViewModel,
) : RecyclerView.ViewHolder(view) {
    /**
     * Must be assigned before it is read, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHistoryEntity: ViewHistoryEntity
    /**
     * The row layout must contain the platform text1 and text2 ids, or construction throws.
     */
    val title: TextView = view.findViewById(android.R.id.text1)
    val subtitle: TextView = view.findViewById(android.R.id.text2)

    init {
        view.setOnClickListener(ViewHistoryClickListener(this))
    }
}
