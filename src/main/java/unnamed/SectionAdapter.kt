/*
 * Feeds a RecyclerView from the items list, one row per SectionItem. Each item's RowType chooses
 * the holder class, and every holder gets the TvHomeListener so that row actions go back to it.
 * Section rows are inflated here directly and given a click listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FollowButton

class SectionAdapter(
    context: FlipboardActivity,
    val actionListener: TvHomeView.TvHomeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    val items = ArrayList<SectionItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the RowType ordinal, which onCreateViewHolder maps back through
     * RowType.entries[viewType].
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].rowType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder must be an ItemViewHolder, or this cast throws
        // ClassCastException.
        val item = items[position]
        (holder as ItemViewHolder).bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = RowType.entries[viewType]
        return when (type) {
            RowType.GROUP_HEADER -> GroupHeaderViewHolder(parent, actionListener)
            // Both carousel sizes share CarouselSectionHolder, which receives type so it can tell
            // them apart.
            RowType.ITEM_CAROUSEL_LARGE, RowType.ITEM_CAROUSEL_SMALL -> CarouselSectionHolder(parent, actionListener, type)
            RowType.SECTION_GRID_ROW -> PublisherGridRowViewHolder(parent, actionListener)
            RowType.PUBLISHER_GRID_ROW -> PublisherGridRowViewHolder(parent, actionListener)
            RowType.SECTION_ROW -> {
                // The row is inflated with attachToRoot false because RecyclerView attaches the
                // view itself.
                val rowView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.flipboard_tv_home_section_row, parent, false)
                val holder = SectionRowViewHolder(rowView)

                val avatar = rowView.findViewById<FLMediaView>(R.id.flipboard_tv_home_section_row_avatar)
                val title = rowView.findViewById<TextView>(R.id.flipboard_tv_home_section_row_title)
                val followButton = rowView.findViewById<FollowButton>(R.id.flipboard_tv_home_section_row_follow_button).also {
                    it.centerFollowingButton()
                }

                rowView.setOnClickListener(SectionRowClickListener(actionListener, holder))

                holder
            }
        }
    }
}
