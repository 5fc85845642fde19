package unnamed

import flipboard.service.FlapClient

/**
 * Callback that refreshes [refresher] when the request succeeds; failures are ignored.
 */
class RefreshOnChangeListener(private val refresher: CommentsViewModel) : FlapClient.ResponseCallback<Any?> {
    /**
     * Failures are deliberately ignored; only success triggers a refresh.
     */
    override fun onError(message: String?) {}

    override fun onSuccess(notification: Any?) {
        refresher.refresh()
    }
}
