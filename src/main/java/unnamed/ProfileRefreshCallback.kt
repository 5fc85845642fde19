/*
 * Scans the sidebar groups of all refreshed sections in order, takes the metrics of the first
 * group that has any, and posts them to the page; with none found nothing happens.
 */
package unnamed

import flipboard.service.Section

/** Once the user's posts section has refreshed, its sidebar metrics are shown on the profile page. */
class ProfileRefreshCallback(private val page: ProfilePageView, val kind: Int) : LoggingObserver<List<Section>>() {
    override fun onNext(value: List<Section>) {
        val metrics = value.flatMap { it.sidebarGroups }.firstOrNull { !it.metrics.isNullOrEmpty() }?.metrics ?: return
        page.post { page.updateLocalMetrics(metrics) }
    }
}
