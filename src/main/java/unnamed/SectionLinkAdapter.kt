/*
 * RecyclerView adapter that shows links with single selection. Each holder calls
 * onPositionSelected, which moves selectedPosition, rebinds the old and new rows, then invokes
 * onLinkSelected.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.flipboard.data.models.ValidSectionLink

class SectionLinkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes to links are not announced by this class; callers must notify the adapter
     * themselves.
     */
    val links = ArrayList<ValidSectionLink>()
    var selectedPosition: Int = RecyclerView.NO_POSITION
    var enabled: Boolean = true

    var onLinkSelected: ((ValidSectionLink) -> Unit)? = null

    override fun getItemCount() = links.size

    /**
     * Every holder here must be a SubsectionTitleViewHolder; other types fail the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SubsectionTitleViewHolder
        val link = links[position]
        val selected = position == selectedPosition
        holder.updateSelection(selected)
        holder.titleText.text = link.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // enabled is read when a holder is created, so a later change affects only newly created
        // holders.
        return SubsectionTitleViewHolder(parent, enabled, this::onPositionSelected)
    }

    fun onPositionSelected(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // NO_POSITION is skipped on the first selection. Reselecting the same row notifies that
        // row twice.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous)
        }
        notifyItemChanged(position)
        onLinkSelected?.invoke(links[position])
    }
}
