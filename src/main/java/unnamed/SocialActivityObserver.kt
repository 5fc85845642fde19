/*
 * Shows at most one toast per boost result: the display message on success, otherwise the error
 * message, and nothing when the chosen message is null.
 */
package unnamed

import flipboard.model.FlapObjectResult

/** Receives the result of boosting [holder]'s item and shows the server's message for it. */
class SocialActivityObserver(val holder: FeedItemHolder, private val source: ActionSource) : LoggingObserver<FlapObjectResult<Any>>() {
    override fun onNext(value: FlapObjectResult<Any>) {
        (if (value.success) value.displaymessage else value.errormessage)?.let { UiUtils.showToast(source.activity, it) }
    }
}
