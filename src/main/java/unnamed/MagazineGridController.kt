package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.MagazineTileView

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
            object : RecyclerView.ViewHolder(if (viewType == 1 || viewType == 2) MagazineTileView(parent.context) else TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = items[position]
            val view = holder.itemView
            if (view is MagazineTileView) {
                view.bindTocEntry(entry, includeContributors, includeStaticLayout, recyclerView.width / spanCount)
            } else {
                (view as TextView).text = (entry as? TocEntry.TocEntryLoading)?.label
            }
            view.setOnClickListener { optionsListener?.onEntryClick(entry) }
        }
    }
}
