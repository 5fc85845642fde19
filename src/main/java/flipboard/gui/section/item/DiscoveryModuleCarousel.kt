/*
 * Shows a titled, horizontally scrolling carousel of feed items inside a discovery module. The
 * constructor reads the tile spacing and tile type attributes, picks the layout and tile offset
 * for that type, and sets up the RecyclerView with spacing, snapping and a scroll listener. bind
 * needs the inherited section and item to be set first. It builds a SectionCarouselAdapter, fills
 * the title and subtitle, and submits the child items. After the next layout it reports which
 * items are on screen through trackViewedItems. setActive records visibility and locks or unlocks
 * the activity's orientation.
 */
package flipboard.gui.section.item

import unnamed.findActivity
import unnamed.setTextOrHide
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.model.FeedItem
import unnamed.CarouselScrollListener
import unnamed.SectionCarouselAdapter
import unnamed.DiscoveryModuleView
import unnamed.TileSpacingDecoration
import unnamed.TileType
import androidx.recyclerview.widget.LinearSnapHelper

/**
 * View that binds discovery module carousels
 */
internal class DiscoveryModuleCarousel(context: Context, attrs: AttributeSet?) : DiscoveryModuleView(context, attrs, 0) {
    /**
     * A new adapter is created on every bind.
     */
    lateinit var discoveryModuleCarouselAdapter: SectionCarouselAdapter

    /**
     * Holds the children of the bound item; trackViewedItems slices this list to find what is on
     * screen.
     */
    var items = emptyList<FeedItem>()
    var visible: Boolean = false

    private val layoutRes: Int
    private lateinit var adapterTileType: TileType
    private val tileOffset: Int
    private val contentView: View
    private val recyclerView: RecyclerView
    private val titleView: TextView
    private val subTitleView: TextView?

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DiscoveryModuleView, 0, 0)
        // if tile spacing isn't provided, fall back to default spacing
        val tileSize = a.getDimensionPixelSize(R.styleable.DiscoveryModuleView_tileSpacing, context.resources.getDimensionPixelSize(R.dimen.spacing_8))
        // Index into TileType.entries, or -1 when the attribute is unset.
        val tileTypeId = a.getInt(R.styleable.DiscoveryModuleView_tileType, -1)
        // if there is no tile type, fall back to STANDARD_SQUARE
        adapterTileType = TileType.entries.getOrNull(tileTypeId) ?: TileType.STANDARD_SQUARE

        a.recycle()

        // create the base layout depending on the tile type
        when (adapterTileType) {
            TileType.STANDARD_SQUARE -> {
                layoutRes = R.layout.standard_square_discovery_module_carousel
                tileOffset = context.resources.getDimensionPixelOffset(R.dimen.spacing_12)
            }
            TileType.TALL -> {
                layoutRes = R.layout.tall_large_aspect_discovery_module_carousel
                tileOffset = context.resources.getDimensionPixelOffset(R.dimen.spacing_16)
            }
        }
        // Inflating with this view as root attaches the layout to it, so contentView is this view
        // itself.
        contentView = LayoutInflater.from(context).inflate(layoutRes, this)
        recyclerView = contentView.findViewById(R.id.discovery_module_recycler_view)
        titleView = contentView.findViewById(R.id.discovery_module_title_view)
        // Null when the chosen layout has no subtitle view; bind checks for that before using it.
        subTitleView = contentView.findViewById(R.id.discovery_module_sub_title_view)

        // setup the recycler view with the tile spacing and snapping functionality
        recyclerView.addItemDecoration(TileSpacingDecoration(tileSize, tileOffset))
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(CarouselScrollListener(this))
    }

    override fun bind() {
        // section!! throws if bind runs before a section is set.
        discoveryModuleCarouselAdapter = SectionCarouselAdapter(adapterTileType, section!!)

        val title = item.title
        titleView.setTextOrHide(title)

        subTitleView?.let { it.setTextOrHide(item.subtitle) }

        // the items within may not yet have a parent group, so attach them to this one
        items = item.items ?: emptyList()
        items.forEach { it.parentGroup = feedItem }

        discoveryModuleCarouselAdapter.submitList(items)
        recyclerView.adapter = discoveryModuleCarouselAdapter

        // track the visible items once the carousel is laid out
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so tracking runs only once per bind, on the
                // first layout after it.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                trackViewedItems(this@DiscoveryModuleCarousel)
            }
        })
    }

    override fun setActive(active: Boolean): Boolean {
        visible = active
        if (active) {
            // Orientation is locked while the carousel is active and unlocked when it is not. The
            // return value simply echoes active.
            findActivity().lockOrientation(false)
        } else {
            findActivity().unlockOrientation()
        }
        return active
    }

    companion object {
        /**
         * Reports the on-screen slice of items. It returns without tracking when there is no
         * section, no tracker, no LinearLayoutManager or no items.
         */
        fun trackViewedItems(carousel: DiscoveryModuleCarousel) {
            val parentSection = carousel.section ?: return
            val sectionViewUsageTracker = carousel.sectionViewUsageTracker ?: return
            val layoutManager = carousel.recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = carousel.items.size
            if (count == 0) return
            // The visible positions can be -1 when nothing is laid out, and clamping keeps subList
            // in range. Example: with 5 items, positions 1 and 3 track items 1 to 3, while
            // positions -1 and -1 track only item 0.
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition().coerceIn(0, count - 1)
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition().coerceIn(0, count - 1)
            sectionViewUsageTracker.trackGridItems(
                    items = carousel.items.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1),
                    outerItem = carousel.feedItem,
                    section = parentSection,
                    navFrom = "discovery_module_carousel")
        }
    }
}
