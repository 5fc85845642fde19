/*
 * A row holder that wraps a full-width StoryboardView and binds it with a feed item taken from
 * either an ad row or a storyboard row.
 */
package unnamed

import android.view.ViewGroup
import flipboard.model.FeedItem
import flipboard.service.Section

/** Holder showing a storyboard section, or a native ad that promotes one. */
class StoryboardViewHolder(val callbacks: PackageItemViewModel, parent: ViewGroup, section: Section) :
    RowViewHolder(StoryboardView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
    val storyboardView = itemView as StoryboardView

    override fun bind(row: FeedRow, section: Section) {
        // An ArticleItemModel row gives its ad's item. Any other row is cast to
        // SectionStoryboardRow, so a row of any other type throws ClassCastException.
        val item: FeedItem = when (row) {
            is ArticleItemModel -> row.adHolder.ad.item
            else -> (row as SectionStoryboardRow).item.data.item
        }
        // The callbacks' feedSection is passed as the parent section.
        storyboardView.bindItem(callbacks.feedSection, section, item)
    }
}
