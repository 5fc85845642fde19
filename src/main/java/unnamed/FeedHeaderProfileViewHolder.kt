/*
 * Shows a section's profile header and metric bar in a feed row. Both views forward clicks to the
 * callbacks' onMenuAction. Binding fills the header at once, then fills the metric bar from the
 * section's sidebar groups once they are emitted. A "flipboard" service section shows a
 * placeholder metric until the real metrics arrive.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.view.LayoutInflater
import android.view.ViewGroup
import flipboard.core.R
import flipboard.gui.ActivePageRecyclerViewWrapper
import flipboard.gui.MetricBar
import flipboard.gui.board.ProfileHeaderView
import flipboard.model.Metric
import flipboard.model.SidebarGroup
import flipboard.service.Section

class FeedHeaderProfileViewHolder(parent: ViewGroup, val callbacks: PackageItemViewModel) :
        RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_header_profile, parent, false)),
        ActivePageRecyclerViewWrapper.PageViewHolder {

    val headerView: ProfileHeaderView = itemView.findViewById(R.id.feed_header_profile_header)
    val metricBar: MetricBar = itemView.findViewById(R.id.feed_header_profile_metric_bar)

    init {
        // Follower taps on the header are reported as the followers metric type; metric bar taps
        // pass their own value through.
        headerView.onFollowersClickListener = { callbacks.onMenuAction(Metric.TYPE_FOLLOWERS) }
        metricBar.onMetricClickListener = { callbacks.onMenuAction(it) }
    }

    override fun bind(item: FeedRow, section: Section) {
        headerView.bindSection(section)
        // The placeholder keeps the bar occupied until the sidebar groups arrive; it is removed
        // below under the same service check.
        if (section.service == "flipboard") {
            metricBar.addMetric(Metric("placeholder", "", 0, ""))
        }

        val target = section.observeSidebarGroups().doOnNext(Consumer<List<SidebarGroup>> { sidebarGroups ->
            val followerGroup = sidebarGroups.firstOrNull { it.metrics != null }
            followerGroup?.metrics?.let { metrics ->
                // At most four metrics are shown
                val metricValues = metrics.asSequence().filterNot(FollowerMetricFilter(this)).take(4).toList()

                if (section.service == "flipboard") {
                    // The placeholder is removed from both the view hierarchy and the metricViews
                    // map, so the map does not keep a detached view.
                    metricBar.metricViews["placeholder"]?.let { metricView ->
                        metricBar.removeView(metricView)
                        metricBar.metricViews.remove("placeholder")
                    }
                }

                metricBar.setMetrics(metricValues) { it == Metric.TYPE_ARTICLES }
                metricBar.setSelectedMetric("articles")
            }

        })
        // The stream is tied to itemView through bindToView, and each emission runs the doOnNext
        // block above.
        target.bindToView(itemView).subscribe(LoggingObserver())
    }
}
