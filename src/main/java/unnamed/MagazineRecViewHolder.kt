/*
 * Fills a horizontal, page-snapping carousel of magazine recommendations from a MagazineRecRow.
 * The constructor sets the header text and the carousel layout once. Each bind installs a fresh
 * adapter over the row's items, passes the items whose section has a social id to the activity
 * fetcher, and reports the row's own item to the usage tracker. trackPageboxInsert reads the row
 * stored by bind, so it must run after that assignment.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * Binds a horizontal carousel of magazine recommendations.
 */
class MagazineRecViewHolder(layout: ConstraintLayout, private val itemInserter: SectionUsageTracker,
                            private val actionHandler: PackageItemViewModel):
        RowViewHolder(layout) {
    /**
     * Null until the first bind, then set on every bind and read by trackPageboxInsert.
     */
    private var pageModel: MagazineRecRow? = null
    private val carouselList: RecyclerView
    private val layoutManager: LinearLayoutManager

    override fun bind(feedRow: FeedRow, section: Section) {
        // Throws ClassCastException for any other FeedRow type.
        pageModel = feedRow as MagazineRecRow
        val adapter = MagazineRecAdapter(section, actionHandler, feedRow.items)
        carouselList.adapter = adapter
        bindFollowingActivity(feedRow)
        trackPageboxInsert(section)
    }

    private fun trackPageboxInsert(section: Section) {
        // Reports the row entry's own item with its insert index, not the carousel items.
        val feedItem = pageModel!!.entry.data.item
        itemInserter.trackPageboxDisplay(section, feedItem, feedItem.itemInsertIndex)
    }

    private fun bindFollowingActivity(feedRow: MagazineRecRow) {
        val itemEntries = feedRow.items
        val feedItems: MutableList<FeedItem> = ArrayList(itemEntries.size)
        for (itemEntry in itemEntries) {
            val item = itemEntry.item.data.item
            feedItems.add(item)
        }
        //keep only feed items whose section has a social id
        val feedItemsWithSections: MutableList<FeedItem> = ArrayList()
        for (feedItem in feedItems) {
            if (feedItem.section?.socialId != null)
                feedItemsWithSections.add(feedItem)
        }
        // Keyed by section social id; if two items share an id, associateBy keeps the later one.
        val map = feedItemsWithSections.associateBy({ it.section!!.socialId!! }, {it})
        FlipboardManager.instance.activityFetcher.fetchActivityFor(map)
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    init {
        val context = layout.context
        val header = layout.findViewById<TextView>(R.id.magazine_rec_framing_header)
        val subheader = layout.findViewById<TextView>(R.id.magazine_rec_framing_subheader)
        carouselList = layout.findViewById(R.id.magazine_carousel_list)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        header.text = context.getString(R.string.topic_rec_card_value_prop_header)
        subheader.text = context.getString(R.string.magazine_recommendation_default_framing_subheader)
        // Makes scrolling settle on one item at a time.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(carouselList)
        carouselList.layoutManager = layoutManager
        val spacingBetweenItems = context.resources.getDimensionPixelSize(R.dimen.spacing_24)
        carouselList.addItemDecoration(SpaceItemDecoration(RecyclerView.HORIZONTAL, spacingBetweenItems))
        // Height wraps content so the row takes the height of its items.
        carouselList.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
