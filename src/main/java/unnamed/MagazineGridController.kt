/*
 * Drives a RecyclerView grid from the shared items list. The constructor installs a
 * GridLayoutManager, the spacing decoration and GridAdapter, and the adapter then turns each
 * TocEntry's kind into a view type. Kinds 1 and 2 become MagazineTileView tiles held by
 * TileViewHolder, and every other kind becomes a plain TextView. A click on a row goes to
 * optionsListener, while a tile's options icon goes to OverflowMenuClickListener with the holder's
 * bound entry and position. The adapter reads items directly, so whoever changes the list has to
 * notify adapter before the grid updates.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.MagazineTileView
import flipboard.service.FlipboardManager

/**
 * A grid of magazine tiles in [recyclerView]. Title rows (kind 0) and the collapsed smart
 * magazines row (kind 3) take the full width; magazines and sections are tiles.
 */
class MagazineGridController(
    @JvmField val recyclerView: RecyclerView,
    val includeStaticLayout: Boolean,
    val includeContributors: Boolean,
    val dataSource: GridDataSource?
) {
    @JvmField val context = recyclerView.context
    @JvmField val activity = context as FlipboardActivity
    @JvmField val items = ArrayList<TocEntry>()
    @JvmField var optionsListener: OptionsListener? = null
    @JvmField var loading = false
    var sectionCount = 0
    /**
     * Columns are the number of minimum-width tiles that fit across the screen, e.g. 1080 px over
     * a 300 px minimum gives 3; a screen narrower than one tile divides to 0, so the floor of 1
     * keeps the grid valid.
     */
    val spanCount = maxOf(1, context.resources.displayMetrics.widthPixels / context.resources.getDimensionPixelSize(R.dimen.tile_min_width))
    @JvmField val adapter = GridAdapter()

    init {
        recyclerView.layoutManager = GridLayoutManager(context, spanCount).apply { spanSizeLookup = unnamed.SpanSizeLookup(this@MagazineGridController) }
        recyclerView.addItemDecoration(GridSpacingItemDecoration(context, spanCount))
        recyclerView.adapter = adapter
    }

    fun interface OptionsListener {
        fun onEntryClick(entry: TocEntry)
    }

    inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].kind

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1 || viewType == 2) TileViewHolder(MagazineTileView(parent.context)) else object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = items[position]
            val view = holder.itemView
            if (holder is TileViewHolder) {
                holder.magazineGridItem = entry
                holder.position = position
            }
            if (view is MagazineTileView) {
                // Each tile gets an equal share of the list's current width; before the first
                // layout that width is 0.
                view.bindTocEntry(entry, includeContributors, includeStaticLayout, recyclerView.width / spanCount)
            } else {
                (view as TextView).text = (entry as? TocEntry.TocEntryLoading)?.label
            }
            // The listener is read at click time, not at bind time, so it can be set or replaced
            // after the rows exist.
            view.setOnClickListener { optionsListener?.onEntryClick(entry) }
        }
    }

    /** A tile whose options icon opens [OverflowMenuClickListener]'s menu for the bound entry. */
    inner class TileViewHolder(view: MagazineTileView) : RecyclerView.ViewHolder(view) {
        lateinit var magazineGridItem: TocEntry
        @JvmField var position = 0
        val overlaidIcon: View = view.findViewById(R.id.magazine_tile_options)

        init {
            overlaidIcon.setOnClickListener(OverflowMenuClickListener(this@MagazineGridController, this))
        }
    }

    /** Only the user's own magazines can be moved to the top of their list. */
    fun canMoveToTop(entry: TocEntry) = entry is TocEntry.MagazineEntry && entry.magazine in FlipboardManager.instance.currentUser.magazines
}
