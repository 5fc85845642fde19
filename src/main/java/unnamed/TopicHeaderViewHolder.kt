/*
 * Topic feed header row that inflates its layout and, on bind, fills in subsection links, the
 * title and a followers count. The subsection bar is shown only when the item has links. The title
 * comes from the item's own section, or from the bound section otherwise. The followers count is
 * built from the first followers metric across the section's sidebar groups, as its value plus the
 * display name or a formatted label. It is set on the main thread through a stream bound to the
 * item view via LifecycleBinder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper
import flipboard.model.Metric
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import flipboard.service.Section
import flipboard.space.TopicSpaceSubsectionsBar
import flipboard.space.TopicSpaceView

private fun inflateHeader(parent: ViewGroup): View {
    val context = parent.context
    val layoutInflater = LayoutInflater.from(context)
    // With attachToRoot false, the parent is used only for layout parameters and the view is not
    // attached.
    return layoutInflater.inflate(R.layout.feed_header_topic, parent, false)
}

class TopicHeaderViewHolder(
    parent: ViewGroup,
    private val listener: TopicSpaceView.SavedState?,
    private val presenter: PackageItemViewModel
) : RowViewHolder(inflateHeader(parent)), ActivePageRecyclerViewWrapper.PageViewHolder {

    private val titleView = itemView.findViewById<TextView>(R.id.feed_header_topic_title)
    private val followersCountView =
        itemView.findViewById<TextView>(R.id.feed_header_topic_followers_count)
    private val subsectionsBar = itemView.findViewById<TopicSpaceSubsectionsBar>(R.id.feed_header_topic_subsections_bar)

    override fun bind(model: FeedRow, section: Section) {
        // Every row bound here must be a FeedHeaderItem, or the cast throws ClassCastException.
        val item = model as FeedHeaderItem

        // Set up subsections bar
        val subSections = item.links
        subsectionsBar.apply {
            if (!subSections.isNullOrEmpty()) {
                setSubsectionBarVisible(true)
                // Clicks on a subsection go to presenter.onClickSubsection, and the current
                // section's remote id is passed along with the links.
                bindSubsections(subSections, section.tocSection.remoteid, listener, presenter::onClickSubsection)
            } else {
                setSubsectionBarVisible(false)
            }
        }

        // Set up title text
        val target = item.section ?: section
        titleView.text = target.plainTitle()

        // Set up followers count
        LifecycleBinder.bindToView(
            target.observeSidebarGroups()
                .map { groups ->
                    val followers = groups.flatMap { it.metrics.orEmpty() }.firstOrNull { it.type == Metric.TYPE_FOLLOWERS }
                    // A missing metric shows as empty text, which clears any earlier count.
                    followers?.let { "${it.value} ${it.displayName ?: ProfileMetricsFormatter.formatMetricLabel(it.raw, it.type)}" } ?: ""
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { followersCountView.text = it },
            itemView
        ).subscribe(LoggingObserver())
    }

}
