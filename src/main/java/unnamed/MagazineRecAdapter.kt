/*
 * Adapter with a single view type: every row is a SectionItemViewHolder built with the same action
 * handler and section, and it is bound to the item at its position together with that section.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import flipboard.service.Section

/** The recommended magazines of a carousel, each drawn as a section item. */
class MagazineRecAdapter(val section: Section, val actionHandler: PackageItemViewModel, val items: List<SectionListItem>) :
    RecyclerView.Adapter<SectionItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SectionItemViewHolder(actionHandler, parent, section)

    override fun onBindViewHolder(holder: SectionItemViewHolder, position: Int) = holder.bind(items[position], section)

    override fun getItemCount() = items.size
}
