/*
 * A feed card that shows a FeedItem's child items in a horizontal, page-snapping RecyclerView
 * under fixed header text. bindItem must run before the visibility or scroll callbacks, because
 * both read the lateinit feedItem and section, which throw until they are set. Binding stores the
 * item and section, asks activityFetcher for activity on the children that have a social id, and
 * installs a new adapter. On becoming visible, the card reports a pagebox display and attaches
 * through HostLookup. When scrolling settles, it reports the visible children as related items.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import flipboard.core.R
import flipboard.gui.FLTextView
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

class MagazineCarouselCard(context: Context) : ConstraintLayout(context), FeedItemView, AdLifecycle {

    /**
     * With this card as the non-null root, inflate attaches the layout to the card and returns the
     * card itself, so the lookups below search its children.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.mag_rec_card_carousel_view, this)

    private val headerView: FLTextView = rootView.findViewById(R.id.magazine_rec_framing_header)
    private val subheaderView: FLTextView = rootView.findViewById(R.id.magazine_rec_framing_subheader)
    private val carouselList: RecyclerView = rootView.findViewById(R.id.magazine_carousel_list)

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()

    private lateinit var feedItem: FeedItem
    private lateinit var section: Section
    var sectionViewUsageTracker: SectionUsageTracker? = null
    fun canHandleCardAction(action: Int): Boolean = false

    /**
     * Returns its argument unchanged; tracking is skipped while sectionViewUsageTracker is null.
     */
    override fun onVisibilityChanged(sheetVisible: Boolean): Boolean {
        return sheetVisible.also { isVisible ->
            if (isVisible) {
                sectionViewUsageTracker?.trackPageboxDisplay(section, feedItem, feedItem.itemInsertIndex)
                HostLookup.from(this).attach(false)
            } else {
                HostLookup.from(this).detach()
            }
        }
    }

    override fun getItem(): FeedItem? = feedItem

    override fun getView(): View = this

    override fun bindItem(sourceSection: Section?, section: Section, item: FeedItem) {
        feedItem = item
        this.section = section

        headerView.text = context.getString(R.string.topic_rec_card_value_prop_header)
        subheaderView.text = context.getString(R.string.magazine_recommendation_default_framing_subheader)

        // The filter runs before associateBy so the !! cannot fail; children that share a socialId
        // keep only the last one.
        feedItem.items?.let { carouselItems ->
            FlipboardManager.instance.activityFetcher.fetchActivityFor(
                carouselItems.filter { it.section?.socialId != null }.associateBy { it.section!!.socialId }
            )
        }
        // A null items list binds an empty adapter.
        val list = feedItem.items ?: emptyList()
        val carouselAdapter = MagazineCarouselAdapter(section, list)
        carouselList.adapter = carouselAdapter
        // The card's one snap helper is attached again at each bind, which leaves it in place, and the
        // spacing decoration is added only once; spacing_24 is used for both gaps.
        snapHelper.attachToRecyclerView(carouselList)
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_24)
        if (carouselList.itemDecorationCount == 0) carouselList.addItemDecoration(SpaceItemDecoration(RecyclerView.HORIZONTAL, spacing))
    }

    fun isSwipeable() = false

    init {
        carouselList.layoutManager = layoutManager
        carouselList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = layoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    feedItem.items?.let { carouselItems ->
                        val lastIdx = carouselItems.size - 1
                        // coerceIn clamps a NO_POSITION of -1 to 0; for example, with 5 items,
                        // first -1 and last 2 give indices 0 and 2.
                        val firstVisibleIdx = layoutManager.findFirstVisibleItemPosition().coerceIn(0, lastIdx)
                        val lastVisibleIdx = layoutManager.findLastVisibleItemPosition().coerceIn(0, lastIdx)
                        // subList's end is exclusive, hence the + 1; indices 0 and 2 give items 0,
                        // 1 and 2.
                        val subList = carouselItems.subList(firstVisibleIdx, lastVisibleIdx + 1)
                        sectionViewUsageTracker?.addRelatedItemIds(subList, feedItem)
                    }
                }
            }
        })
    }
}
