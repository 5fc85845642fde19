package unnamed

import android.content.Context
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

/**
 * Lists the current user's sections as selectable sources. A section for which sectionFilter
 * returns true is left out.
 */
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
        // Built once, at construction. Sections hidden from the feed are dropped, and every item
        // starts unchecked.
        sources = ArrayList(FlipboardManager.instance.currentUser.sections
            .filter { !it.isHiddenFromFeed && !sectionFilter(it) }
            .map {
                SourceItem(
                    id = it.info.remoteid,
                    title = it.title ?: "Unknown",
                    subtitle = it.getSubtitle(),
                    image = it.coverItem?.availableImage ?: it.topic.topicImage
                        ?: it.info.imageUrl?.let { url -> Image(null, url) },
                    dimmed = !it.isFollowing,
                    checked = false
                )
            })
        val recyclerView: RecyclerView = view.findViewById(R.id.bag_board_sources_recyclerview)
        adapter = SourceAdapter(context)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(RecyclerView.VERTICAL)
        view.findViewById<View>(R.id.bag_board_search_field).setOnClickListener(BagBoardClickListener(this, 0))
    }

    inner class SourceViewHolder(context: Context, group: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.bag_board_source, group, false)) {
        var item: SourceItem? = null
        val imageView: FLMediaView by bindView(R.id.bag_board_source_image)
        val titleView: FLTextView by bindView(R.id.bag_board_source_title)
        val subtitleView: FLTextView by bindView(R.id.bag_board_source_subtitle)
        val checkMarkView: View by bindView(R.id.bag_board_source_check)

        init {
            itemView.setOnClickListener(SourceClickListener(this, this@BagBoardSourcesView))
        }
    }

    inner class SourceAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count reads sources directly, so the adapter must be notified whenever that list is
         * replaced or changed.
         */
        override fun getItemCount(): Int = sources.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates SourceViewHolder, so this cast always holds.
            holder as SourceViewHolder
            holder.item = sources[position]
            val sourceItem = holder.item ?: return
            val image = sourceItem.image
            val loader = ImageLoader.with(holder.itemView.context)
            loader.load(image)
            if (image != null) {
                loader.load(image)
            } else {
                // With no image, the configured default magazine image loads instead, shown over a
                // gray placeholder.
                loader.fallbackUrl = ConfigLoader.getConfig().defaultMagazineImageURLString
                loader.placeholderResId = R.color.gray40
            }
            if (sourceItem.dimmed) {
                loader.grayscale()
            }
            loader.into(holder.imageView)
            holder.titleView.text = sourceItem.title
            holder.subtitleView.setTextOrHide(sourceItem.subtitle)
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the item is
            // checked.
            holder.checkMarkView.visibility = if (sourceItem.checked) View.VISIBLE else View.INVISIBLE
        }

        override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SourceViewHolder(context, group)
        }
    }
}
