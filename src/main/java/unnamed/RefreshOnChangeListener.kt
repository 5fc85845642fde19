package unnamed

import flipboard.service.RequestClient

/**
 * Callback that refreshes [refresher] when the request succeeds; failures are ignored.
 */
class RefreshOnChangeListener(private val refresher: Refreshable) : RequestClient.Callback {
    /**
     * Failures are deliberately ignored; only success triggers a refresh.
     */
    override fun onFailure(message: String?) {}

    override fun onSuccess(notification: Any?) {
        refresher.refresh()
    }
}
