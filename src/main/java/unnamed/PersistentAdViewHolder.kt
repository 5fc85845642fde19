/*
 * Recycler holder that moves an ad's already-rendered overlay view into its own container on bind.
 * create sizes that container from the parent feed.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import flipboard.service.AdManager
import flipboard.service.Section

/** Holder that hosts the MRAID view an ad was rendered into; a full-page ad fills the feed's height. */
class PersistentAdViewHolder(val container: FrameLayout, val adManager: AdManager) : RowViewHolder(container) {
    override fun bind(row: FeedRow, section: Section) {
        // A row without an overlay leaves the container as it was. The cast throws for a row that
        // is not an ArticleItemModel.
        val adView: View = (row as ArticleItemModel).adHolder.overlay ?: return
        container.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.addView(adView)
    }

    companion object {
        fun create(parent: ViewGroup, adManager: AdManager, fullPage: Boolean): PersistentAdViewHolder {
            val container = FrameLayout(parent.context)
            // A full-page container takes the parent's height as measured at creation time, which
            // is 0 if the parent has not been laid out yet.
            container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (fullPage) parent.height else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return PersistentAdViewHolder(container, adManager)
        }
    }
}
