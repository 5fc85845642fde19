/*
 * Keeps the home carousel presenter in step with activity resume and pause events; any other event
 * goes to Unreachable.unsupported.
 */
package unnamed

internal class BoardEventConsumer<T> constructor(
    private val presenter: HomeCarouselPresenter
) : CheckedConsumer<T> {
    override fun accept(t: T) {
        when (t) {
            is ActivityLifecycleTracker.Event.Resumed -> presenter.apply {
                val activeAdapter = pagerAdapter
                // An adapter that is not loaded yet only gets refreshPending set, so the update is
                // deferred.
                if (activeAdapter.loaded) {
                    activeAdapter.notifyUpdates()
                } else {
                    activeAdapter.refreshPending = true
                }
                // Set by a pause, so the next resume disposes the selected page's controller once
                // and then clears the flag.
                if (isPendingRefresh) {
                    activeAdapter.getPageController(activeAdapter.selectedPosition)?.dispose()
                    isPendingRefresh = false
                }
            }
            is ActivityLifecycleTracker.Event.Paused -> presenter.isPendingRefresh = true
            else -> Unreachable.unsupported()
        }
    }
}
