/*
 * Binds a community feed header row: background image, title, author subtitle and a metric bar. On
 * bind, the section's image URL is loaded into the background, or the view is reset when there is
 * none. The section's sidebar groups are then observed, filtered by MagazineSidebarFilter on the
 * IO scheduler and delivered on the main thread, where the first group with metrics fills the
 * metric bar. Only metrics in selectableMetrics are marked selectable, and metric taps go to
 * CommunityHeaderClickListener.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper.PageViewHolder
import flipboard.gui.FLMediaView
import flipboard.gui.MetricBar
import flipboard.model.Metric
import flipboard.model.SidebarGroup
import flipboard.service.Section

internal class CommunityHeaderHolder(parent: ViewGroup, val viewModel: PackageItemViewModel) :
    RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_header_community,
        parent, false)), PageViewHolder {
    val backgroundImage: FLMediaView = itemView.findViewById(R.id.feed_header_community_background_image)
    val titleView: TextView = itemView.findViewById(R.id.feed_header_community_title)
    val subtitleView: TextView = itemView.findViewById(R.id.feed_header_community_subtitle)
    val metricBar: MetricBar = itemView.findViewById(R.id.feed_header_community_metric_bar)

    init {
        // Both colors are white, so selected and unselected metrics share one text color.
        metricBar.selectedTextColor = ContextCompat.getColor(itemView.context, R.color.white)
        metricBar.unselectedTextColor = ContextCompat.getColor(itemView.context, R.color.white)
        metricBar.onMetricClickListener = CommunityHeaderClickListener(this)
    }

    override fun bind(item: FeedRow, parentSection: Section) {
        val image = parentSection.tocSection.imageUrl
        if (image != null) {
            val request = ImageLoader.with(itemView.context)
            request.url = image
            request.into(backgroundImage)
        } else {
            backgroundImage.reset()
        }
        titleView.text = parentSection.title
        subtitleView.setTextOrHide(parentSection.meta.authorDescription)

        parentSection.observeSidebarGroups()
            .observeOn(Schedulers.io())
            .map(MagazineSidebarFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { sidebarGroups ->
                val displayGroup = sidebarGroups.firstOrNull { sidebarGroup ->
                    sidebarGroup.metrics != null && !sidebarGroup.metrics.isEmpty()
                }
                // When no group qualifies, the metric bar keeps whatever metrics it already held.
                if (displayGroup != null) {
                    // The predicate marks a metric selectable only if it is one of the five types
                    // in selectableMetrics.
                    metricBar.setMetrics(displayGroup.metrics) { it in selectableMetrics }
                }
            }.subscribeQuietly()
    }

    companion object {
        /** The metrics whose tap the feed's menu actions handle. */
        val selectableMetrics = setOf(Metric.TYPE_VIDEOS, Metric.TYPE_STORYBOARD_COUNT, Metric.TYPE_FAVORITE, Metric.TYPE_FOLLOWERS, Metric.TYPE_MAGAZINE_COUNT)
    }
}
