/*
 * Shows a carousel row as a title, a description and a horizontal RecyclerView of section links.
 * bind must run before the inner adapter is used, because it sets the section and link list that
 * the adapter reads. bind also works out whether any link is a profile or topic feed, then
 * refreshes the whole list. The item decoration adds the spacing_8 gap left of the first card and
 * right of every card, so neighbouring cards are separated by exactly one gap.
 */
package unnamed

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.Section

class FranchiseCarouselViewHolder(group: ViewGroup, val callbacks: PackageItemViewModel) :
    RowViewHolder(
        LayoutInflater.from(group.context).inflate(R.layout.package_franchise_carousel_gateway, group, false)
    ) {

    lateinit var sectionLinkItems: List<PackageItemModel<FeedItem>>
    lateinit var section: Section
    /**
     * Lazy, so the dimension is read once, on the first decoration pass.
     */
    val horizontalPadding = lazy { itemView.resources.getDimensionPixelSize(R.dimen.spacing_8) }
    val adapter = CarouselAdapter()
    val titleView: TextView = itemView.findViewById(R.id.package_franchise_carousel_title)
    val descriptionView: TextView = itemView.findViewById(R.id.package_franchise_carousel_description)

    init {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.package_franchise_carousel_item_list)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@FranchiseCarouselViewHolder.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val padding = horizontalPadding.value
                    // Only position 0 gets a left offset. For example, three cards get one leading
                    // gap and then one gap after each card, so gaps never double.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = padding
                    }
                    outRect.right = padding
                }
            })
        }
    }

    override fun bind(bindable: FeedRow, section: Section) {
        this.section = section
        // Throws ClassCastException unless the row is both a CarouselRow and a
        // SectionLinksProvider.
        val carouselRow: CarouselRow = bindable as CarouselRow
        titleView.setTextOrHide(carouselRow.title)
        descriptionView.setTextOrHide(carouselRow.description)

        sectionLinkItems = (bindable as SectionLinksProvider).getSectionLinks()
        // The flag is computed once per bind and handed to every card binding.
        adapter.hasProfileOrTopicLinks = sectionLinkItems.any {
            it is FeedSectionItem && (it.feedType == "profile" || it.feedType == "topic")
        }
        adapter.notifyDataSetChanged()
    }

    inner class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var hasProfileOrTopicLinks: Boolean = false

        /**
         * Reading the lateinit list throws if the adapter is queried before the first bind.
         */
        override fun getItemCount() = sectionLinkItems.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SectionLinkViewHolder).bind(sectionLinkItems[position], callbacks, hasProfileOrTopicLinks, "ngl_carousel")
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Reads the lateinit section, so it also depends on bind having run.
            return SectionLinkViewHolder.create(section, group, false)
        }
    }
}
