/*
 * Refreshes the core action states for the item being shown.
 */
package unnamed

/** After a page loaded or failed: like and comment stay on only while the item's own page, the first in the history, is shown. */
class PresenterUpdate(private val presenter: WebDetailPresenter) : Runnable {
    override fun run() {
        // canGoBack is false when the web view holds no earlier page, and only then is the flag
        // true.
        presenter.activity.updateCoreActionStates(presenter.feedItem, !presenter.webView.canGoBack())
    }
}
