/*
 * Maps a section event carrying a Metric to follower placeholder text for the section view's
 * activity. It returns an empty string when the metric or the resulting text is null.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function

import flipboard.gui.section.SectionSwitcher
import flipboard.model.Metric

class MetricTextMapper<T, R>(
    @JvmField val sectionView: SectionSwitcher
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val sectionEvent = value as SectionEvent<*>
        val metric = sectionEvent.value as Metric?
        val metricText = if (metric != null) FeedItemText.getFollowerPlaceholder(sectionView.activity, metric) else null
        return metricText ?: ""
    }
}
