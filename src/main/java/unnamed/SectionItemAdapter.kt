/*
 * Shows a RecyclerView list where each entry's index picks its row layout: 0 inflates a header row
 * and 1 an item row. items must be set before the adapter is queried. Each holder fills itself
 * through a shared bind method. Item rows handle promo entries and image tiles. A tile row loads
 * its image, shows an optional badge and an optional tinted action icon, and sets click listeners.
 */
package unnamed

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.gui.section.AttributionBadgeView
import flipboard.service.FlipboardManager

/**
 * Adapter showing header rows and list item rows.
 */
class SectionItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Being lateinit, reading it before assignment, as getItemCount does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<IndexedHolder>

    override fun getItemCount() = items.size

    /**
     * The entry's index doubles as the view type, so only 0 and 1 are accepted by
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].index

    /**
     * The cast holds because onCreateViewHolder only returns BaseViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position])
    }

    /**
     * Any view type other than 0 or 1 is logged and throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> HeaderViewHolder(parent)
        1 -> ItemViewHolder(parent)
        else -> {
            // The bad type is logged before the throw, so it is recorded even if the exception is
            // caught higher up.
            Logger.main.error("Unknown view type: $viewType")
            throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: IndexedHolder)
    }

    class HeaderViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.list_header,
            parent,
            false
        )
    ) {
        val titleView: TextView = itemView.findViewById(R.id.list_header_title)
        val actionView: TextView = itemView.findViewById(R.id.list_header_action)

        override fun bind(item: IndexedHolder) {
            // Throws ClassCastException if an index-0 entry is not a HeaderItem.
            val data = item as HeaderItem
            titleView.text = data.title
            actionView.setTextOrHide(data.actionText)
            actionView.setOnClickListener(TopicClickListener(data, 0))
        }
    }

    class ItemViewHolder(parent: ViewGroup) : BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.list_item,
            parent,
            false
        )
    ) {
        val iconView: ImageView = itemView.findViewById(R.id.list_item_icon)
        val badgeView: AttributionBadgeView = itemView.findViewById(R.id.list_item_icon_badge)
        val titleView: TextView = itemView.findViewById(R.id.list_item_title)
        val descriptionView: TextView = itemView.findViewById(R.id.list_item_description)
        val actionView: ImageView = itemView.findViewById(R.id.list_item_action)

        override fun bind(item: IndexedHolder) {
            // Index-1 rows may hold promo entries or image tiles. Header items bind nothing, and
            // any other type falls to the unsupported branch.
            when (item) {
                is HeaderItem -> {
                    // Nothing to bind for header items here
                }

                is PromoItem -> {
                    iconView.setImageResource(item.icon)
                    // Badge and action are hidden explicitly, so a view recycled from a tile row
                    // does not keep them visible.
                    badgeView.visibility = View.GONE
                    titleView.text = item.title
                    descriptionView.setTextOrHide(item.description)
                    actionView.visibility = View.GONE
                    itemView.setOnClickListener(PromoClickListener(item, 0))
                }

                is ImageTileState -> {
                    val request = ImageLoader.with(itemView.context)
                    // localScaleFactor takes item.rows, used below as the tint passed to
                    // ThemeUtils.getThemeAttrColor. localClipBounds takes item.columns, used as
                    // the drawable resource id of the action icon. Zero means none for either.
                    val localScaleFactor = item.rows
                    val localClipBounds = item.columns
                    request.position = item.position
                    // Selected tiles are cropped to a circle.
                    if (item.selected) {
                        request.circleCrop()
                    }
                    // validImage wins over image when present. Either way the request loads into
                    // iconView.
                    val validImage = item.validImage
                    if (validImage != null) {
                        request.load(validImage)
                        request.into(iconView)
                    } else {
                        request.load(item.image)
                        request.into(iconView)
                    }
                    // A null badge URL hides the badge, so a recycled row never shows the previous
                    // tile's badge.
                    val urlString = FlipboardManager.badgeUrl(item.subtitle, null)
                    if (urlString != null) {
                        badgeView.setBadgeUrl(urlString)
                        badgeView.visibility = View.VISIBLE
                    } else {
                        badgeView.visibility = View.GONE
                    }
                    titleView.text = item.key
                    descriptionView.setTextOrHide(item.title)
                    itemView.setOnClickListener(ClickRouter(item, 0))

                    when {
                        // Columns of 0 hides the action view. Columns set with rows 0 shows the
                        // drawable untinted.
                        localClipBounds != 0 -> {
                            actionView.setImageDrawable(
                                ContextCompat.getDrawable(itemView.context, localClipBounds)?.apply {
                                    if (localScaleFactor != 0) {
                                        DrawableCompat.setTint(this, ThemeUtils.getThemeAttrColor(localScaleFactor, itemView.context))
                                    }
                                }
                            )
                            actionView.visibility = View.VISIBLE
                        }
                        else -> actionView.visibility = View.GONE
                    }
                    // Set even when the action view is gone. A gone view gets no clicks until it
                    // is shown again.
                    actionView.setOnClickListener(CoverContinueOrTargetClickListener(item, 2))
                }

                else -> {
                    Unreachable.unsupported()
                }
            }
        }
    }
}
