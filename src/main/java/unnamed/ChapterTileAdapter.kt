/*
 * Shows paged ChapterTile items as small cards, each inflated from generic_item_tiny into a
 * TinyItemViewHolder that gets the adapter's callbacks and section. Binding first resets each
 * reused view to theme colours with optional parts hidden, then branches on the content type:
 * article, section and item tiles all go through the holder's bindContent, and section tiles also
 * get a type label, an optional custom background and matching text and footer styling. The
 * companion's visibleItems uses the layout manager passed in to slice the current paging snapshot.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.flipboard.data.models.ValidSectionLink

import flipboard.core.R
import flipboard.model.CustomizationsRenderHints
import flipboard.model.FeedItem
import flipboard.model.FeedSection
import flipboard.model.Image
import flipboard.service.Section

class ChapterTileAdapter(
    val callbacks: CarouselActions,
    val layoutManager: LinearLayoutManager,
    val section: Section
) : PagingDataAdapter<ChapterTile, TinyItemViewHolder>(ChapterTile.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: TinyItemViewHolder, position: Int) {
        // A null item is a paging placeholder that has not loaded yet, so the holder keeps
        // whatever it showed before.
        val tile = getItem(position) ?: return
        val footer = holder.footer
        holder.boundTile = tile
        val itemView = holder.itemView
        val context: Context = itemView.context
        val textColor = UiUtil.getThemeColor(R.attr.textPrimary, context)
        // Holders are recycled, so background, type row, detail text and footer inversion are
        // reset here; otherwise a section tile's custom colours or labels would carry over to the
        // next tile bound to this holder.
        itemView.setBackgroundColor(UiUtil.getThemeColor(R.attr.backgroundDefault, context))
        val titleText: TextView = holder.titleText
        titleText.setTextColor(textColor)
        val subtitleText: TextView = holder.subtitleText
        subtitleText.setTextColor(textColor)
        val sectionTypeContainer: View = holder.sectionTypeContainer
        sectionTypeContainer.visibility = View.GONE
        val detailText: TextView = holder.detailText
        detailText.visibility = View.GONE
        footer.setInverted(false, false)
        val content = tile.content
        when (content) {
            is ArticleTileContent -> {
                val article = content.article
                holder.bindContent(article.title, content.sectionInfo.link, content.source.item as FeedItem, article.images)
            }
            is SectionTileContent -> {
                val sectionContext: Context = itemView.context
                val images = listOfNotNull(content.image)
                val title = content.title
                val link: ValidSectionLink = content.sectionInfo.link
                val item = content.source.item as FeedItem
                holder.bindContent(title, link, item, images)
                sectionTypeContainer.visibility = View.VISIBLE
                val stackIcon: View = holder.stackIcon
                stackIcon.visibility = View.GONE
                val sectionTypeText: TextView = holder.sectionTypeText
                // Bundles and magazines also show the stack icon next to the type label
                val text: CharSequence? = when (content.sectionType) {
                    "bundle" -> {
                        stackIcon.visibility = View.VISIBLE
                        sectionContext.getText(R.string.profile_metric_packages_singular)
                    }
                    "profile" -> sectionContext.getText(R.string.section_gateway_type_profile)
                    "magazine" -> {
                        stackIcon.visibility = View.VISIBLE
                        sectionContext.getText(R.string.section_gateway_type_magazine)
                    }
                    "topic" -> sectionContext.getText(R.string.section_gateway_type_topic)
                    else -> null
                }
                UiUtil.setTextOrHide(sectionTypeText, text)
                val feedSection: FeedSection? = item.section
                val tileImage: Image? = feedSection?.tileImage
                // The custom background is used only when the item's section has a tile image with
                // a colour hint and the render hints are absent or do not prefer a neutral
                // background. For example, a hint with null itemRenderHints is used, while the
                // same hint with prefersNeutralBackgroundColor true falls back to the theme's
                // backgroundDefault.
                var backgroundColor: Int? = null
                if (tileImage != null) {
                    val backgroundColorHint = tileImage.backgroundColorHint
                    if (backgroundColorHint != null) {
                        val itemRenderHints: CustomizationsRenderHints? = item.itemRenderHints
                        if (itemRenderHints == null || !itemRenderHints.prefersNeutralBackgroundColor) {
                            backgroundColor = backgroundColorHint
                        }
                    }
                }
                itemView.setBackgroundColor(
                    backgroundColor ?: UiUtil.getThemeColor(R.attr.backgroundDefault, sectionContext)
                )
                // White text on top of a custom background color
                val contentTextColor = if (backgroundColor == null) {
                    UiUtil.getThemeColor(R.attr.textPrimary, sectionContext)
                } else {
                    -1
                }
                // Type, title, subtitle and detail text all take the same colour, so they stay
                // readable on whichever background was chosen above.
                sectionTypeText.setTextColor(contentTextColor)
                titleText.setTextColor(contentTextColor)
                subtitleText.setTextColor(contentTextColor)
                detailText.setTextColor(contentTextColor)
                detailText.visibility = View.VISIBLE
                // The footer is inverted exactly when a custom background colour was applied.
                footer.setInverted(backgroundColor != null, false)
            }
            is ItemTileContent -> {
                val images = listOfNotNull(content.image)
                holder.bindContent(content.title, content.sectionInfo.link, content.source.item as FeedItem, images)
            }
        }
        // These run after every content branch, so each tile type gets its action bar, footer
        // timestamp and subtitle.
        holder.actionBar.bind(content)
        footer.bind(content.source.item as FeedItem, tile.timestamp)
        subtitleText.text = tile.subtitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TinyItemViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.generic_item_tiny, parent, false)
        return TinyItemViewHolder(callbacks, view, section)
    }

    companion object {
        /**
         * Returns the loaded tiles between the first and last visible positions of the adapter's layout manager.
         */
        @JvmStatic
        fun visibleItems(adapter: ChapterTileAdapter): List<ChapterTile?> {
            val layoutManager = adapter.layoutManager
            var count = adapter.itemCount
            // An empty adapter returns early, since coerceIn would throw for the range 0..-1.
            if (count == 0) {
                return emptyList()
            }
            // Both positions are clamped to 0..itemCount-1 before slicing; with 10 items and
            // positions -1 and 12, start is 0, end is 9 and all ten tiles are returned.
            val first = layoutManager.U0()
            count--
            val start = first.coerceIn(0, count)
            val end = layoutManager.W0().coerceIn(0, count)
            // subList's end is exclusive, hence end + 1; entries can be null for positions not yet
            // loaded.
            return adapter.snapshot().subList(start, end + 1)
        }
    }
}
