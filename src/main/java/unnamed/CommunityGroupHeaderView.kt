/*
 * Builds a header view that shows a section's title, author description, background image and a
 * metric bar. The constructor inflates the layout and sets the title margin and metric colours.
 * bindSection fills the text and image straight away. It then subscribes to the section's sidebar
 * groups: they are filtered on an IO thread and the metrics are applied to the bar on the main
 * thread. Clicks on the bar run a contributors action for the section.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.gui.MetricBar
import flipboard.model.Metric
import flipboard.model.SidebarGroup
import flipboard.service.FlipboardManager
import flipboard.service.Section

class CommunityGroupHeaderView(context: Context) : FrameLayout(context) {
    private val titleTextView: TextView by bindView(R.id.community_group_header_title)
    private val subtitleTextView: TextView by bindView(R.id.community_group_header_subtitle)
    private val backgroundImageView: FLMediaView by bindView(R.id.community_group_header_image)
    private val metricBar: MetricBar by bindView(R.id.community_group_header_metric_bar)

    init {
        // The bound views are found among the children this call adds, so it must run before any
        // of those properties is read.
        LayoutInflater.from(context).inflate(R.layout.community_group_header, this)
        (
            titleTextView.layoutParams as ViewGroup.MarginLayoutParams
            ).topMargin = if (FlipboardManager.instance.isOverflowSpacingEnabled()) resources.getDimensionPixelOffset(R.dimen.item_space_overflow) else 0

        // Both colours are white, so selected and unselected metrics look the same.
        metricBar.selectedTextColor = ContextCompat.getColor(context, R.color.white)
        metricBar.unselectedTextColor = ContextCompat.getColor(context, R.color.white)
    }

    fun bindSection(section: Section) {
        titleTextView.setTextOrHide(section.title)
        subtitleTextView.setTextOrHide(section.meta.authorDescription)
        section.tocSection.imageUrl?.let {
            ImageLoader.with(context)
                .apply { url = it }
                .into(backgroundImageView)
        }
        // Each call to bindSection subscribes again, and every emission after filtering may
        // replace the bar's metrics.
        section.observeSidebarGroups().observeOn(Schedulers.io())
            .map(SidebarGroupFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CheckedConsumer<List<SidebarGroup>> { groups ->
                // Shows the metrics of the first group that has any
                val group = groups.find { !it.metrics.isNullOrEmpty() }
                // If no filtered group has metrics, the bar keeps whatever it showed before.
                if (group != null) {
                    metricBar.setMetrics(group.metrics) { it == Metric.TYPE_CONTRIBUTORS }
                }
            })
            .subscribeQuietly()

        metricBar.onMetricClickListener = { CancelOrOpenContributorsAction(1, this, section).invoke(it) }
    }

    // Keeps the magazine groups that have a sidebar render hint and items
    object SidebarGroupFilter : Function<List<SidebarGroup>, List<SidebarGroup>> {
        override fun apply(groups: List<SidebarGroup>): List<SidebarGroup> {
            return groups.filter {
                // For example, a group with usageType "magazines" and a "sidebar" hint but null
                // items is dropped.
                it.usageType == "magazines" && it.renderHints.any { it.type == "sidebar" } && it.items != null
            }
        }
    }
}
