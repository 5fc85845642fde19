/*
 * Fills a profile header from a list of sidebar groups. Follower metrics set the profile's
 * follower count text. Up to four other metrics per group go into the metric bar, with "articles"
 * selected. For the main service, the bar's placeholder view is removed before the metrics are
 * set.
 */
package unnamed;

import flipboard.core.R;
import flipboard.gui.MetricBar;
import flipboard.gui.board.ProfileHeaderView;
import flipboard.model.Metric;
import flipboard.model.SidebarGroup;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.List;

public final class SidebarMetricsConsumer implements CheckedConsumer {
    public final FeedHeaderProfileViewHolder headerView;
    public final Section section;
    public final MetricBar metricBar;
    public final ProfileHeaderView profileHeaderView;

    public SidebarMetricsConsumer(FeedHeaderProfileViewHolder sectionHeaderView, Section section, MetricBar metricBar, ProfileHeaderView profileHeaderView) {
        this.headerView = sectionHeaderView;
        this.section = section;
        this.metricBar = metricBar;
        this.profileHeaderView = profileHeaderView;
    }

    @Override
    public final void accept(Object obj) {
        List<SidebarGroup> list = (List) obj;
        // A null list leaves the header and metric bar untouched.
        if (list == null) {
            return;
        }
        {
            for (SidebarGroup sidebarGroup : list) {
                // Groups with null or empty metrics are skipped entirely, so they neither remove
                // the placeholder nor change the bar.
                if (sidebarGroup.metrics != null) {
                    if (!sidebarGroup.metrics.isEmpty()) {
                        if ("flipboard".equals(this.section.getService())) {
                            MetricBar metricBar = this.metricBar;
                            // The placeholder is removed from both the view hierarchy and the map,
                            // so a later group finds no key and does not try to remove it again.
                            if (metricBar.getMetricViews().containsKey("placeholder")) {
                                metricBar.removeView(metricBar.getMetricViews().get("placeholder"));
                                metricBar.getMetricViews().remove("placeholder");
                            }
                        }
                        List<Metric> arrayList = new ArrayList<>(sidebarGroup.metrics.size());
                        int count = 0;
                        for (Metric metric : sidebarGroup.metrics) {
                            // Follower metrics never count toward the limit of four, and
                            // fediverseFollowers is dropped. For example, follower, articles,
                            // flips, fediverseFollowers, likes, magazines, views puts articles,
                            // flips, likes and magazines in the bar and leaves views out.
                            if ("follower".equals(metric.getType())) {
                                this.profileHeaderView.setFollowersCount(StringFormatter.format(this.headerView.itemView.getResources().getString(R.string.follower_header_view_placeholder_format), metric.getValue()));
                            } else if (count < 4 && !"fediverseFollowers".equals(metric.getType())) {
                                arrayList.add(metric);
                                count++;
                            }
                        }
                        MetricBar metricBar2 = this.metricBar;
                        // setMetrics is called once for each group that has metrics; the predicate
                        // marks the articles type.
                        metricBar2.setMetrics(arrayList, type -> Metric.TYPE_ARTICLES.equals(type));
                        metricBar2.setSelectedMetric("articles");
                    }
                }
            }
        }
    }
}
