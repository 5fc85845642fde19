/*
 * Builds a checkable list of the current user's sections and shows it in a RecyclerView. The init
 * block filters and maps the sections into `sources`, then attaches a `SourceAdapter` that reads
 * that same list. Tapping a row flips that item's `checked` flag, redraws the row, and passes
 * every checked item to `onSelectionChanged`. Tapping the search field calls `onDone` with this
 * view as its receiver. Holders and adapter share `sources`, so any change to the list must be
 * followed by an adapter notification.
 */
package unnamed

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.FLTextView
import flipboard.model.Image
import flipboard.service.FlipboardManager
import flipboard.service.Section

internal class BagBoardSourcesView(
    context: Context,
    val onSelectionChanged: (List<SourceItem>) -> Unit,
    val sectionFilter: (Section) -> Boolean,
    val onDone: BagBoardSourcesView.() -> Unit
) {
    val view: View = View.inflate(context, R.layout.bag_board_sources, null)
    var sources: ArrayList<SourceItem>
    val adapter: SourceAdapter

    init {
        // A section is dropped when it is excluded from home or when `sectionFilter` returns true
        // for it. The title falls back to "Unknown". The image is chosen in order: the cover
        // item's image, then the topic image, then an `Image` built from `imageUrl`, else null.
        // Every item starts unchecked.
        sources = ArrayList(FlipboardManager.instance.currentUser.sections
            .filter { !it.isExcludedFromHome() && !sectionFilter(it) }
            .map {
                SourceItem(
                    remoteId = it.remoteid,
                    title = it.title ?: "Unknown",
                    subtitle = it.tocSection.description,
                    image = it.coverItem?.availableImage ?: it.meta.topicImage
                        ?: it.imageUrl?.let { url -> Image(null, url) },
                    followed = it.isFollowed(),
                    checked = false
                )
            })
        val recyclerView: RecyclerView = view.findViewById(R.id.bag_board_sources_recyclerview)
        adapter = SourceAdapter(context)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        view.findViewById<View>(R.id.bag_board_search_field).setOnClickListener { onDone() }
    }

    inner class SourceViewHolder(context: Context, group: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.bag_board_source, group, false)) {
        var item: SourceItem? = null
        val imageView: FLMediaView by bindView(R.id.bag_board_source_image)
        val titleView: FLTextView by bindView(R.id.bag_board_source_title)
        val subtitleView: FLTextView by bindView(R.id.bag_board_source_subtitle)
        val checkMarkView: View by bindView(R.id.bag_board_source_check)

        init {
            itemView.setOnClickListener {
                // `item` stays null until the holder is first bound, so an early tap is ignored.
                val sourceItem = item ?: return@setOnClickListener
                sourceItem.checked = !sourceItem.checked
                // Only this row is redrawn, so its check mark matches the flipped flag.
                adapter.notifyItemChanged(bindingAdapterPosition)
                // The selection is rebuilt from the whole list on each tap, in list order, not
                // tracked incrementally.
                onSelectionChanged(sources.filter { it.checked })
            }
        }
    }

    inner class SourceAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = sources.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because `onCreateViewHolder` only ever creates `SourceViewHolder`.
            holder as SourceViewHolder
            holder.item = sources[position]
            val sourceItem = holder.item ?: return
            val image = sourceItem.image
            val loader = ImageLoader.with(holder.itemView.context)
            loader.load(image)
            if (image != null) {
                loader.load(image)
            } else {
                // An item with no image falls back to the configured default magazine image, with
                // a gray placeholder while it loads.
                loader.url = ConfigLoader.getConfig().DefaultMagazineImageURLString
                loader.placeholderResId = R.color.gray40
            }
            // Unfollowed sections are drawn in grayscale (saturation 0). Followed ones get a null
            // filter, which also clears a grayscale filter left on a recycled holder.
            holder.imageView.orCreateImageView.colorFilter =
                if (sourceItem.followed) null else ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            loader.into(holder.imageView)
            holder.titleView.text = sourceItem.title
            holder.subtitleView.setTextOrHide(sourceItem.subtitle)
            // `INVISIBLE` rather than `GONE` keeps the row layout the same whether the item is
            // checked or not.
            holder.checkMarkView.visibility = if (sourceItem.checked) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SourceViewHolder(context, group)
        }
    }
}

/** A section offered as a source; checked while the user has it selected. */
data class SourceItem(
    val remoteId: String,
    val title: String,
    val subtitle: String?,
    val image: Image?,
    var checked: Boolean,
    val followed: Boolean
)
