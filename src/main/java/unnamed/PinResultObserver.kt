/*
 * Observes a pin request's response and updates the pin helper from it.
 */
package unnamed

import flipboard.model.flapresponse.FlipboardBaseResponse

/** Applies a pin or unpin locally once the server accepts it; a refusal or failure shows the error message. */
class PinResultObserver(private val pinner: PinItemHelper) : LoggingObserver<FlipboardBaseResponse>() {
    override fun onNext(value: FlipboardBaseResponse) {
        // The local toggle happens only after success, so a refused request leaves the pin state
        // unchanged.
        if (value.success) pinner.togglePin() else pinner.showErrorMessage()
    }

    override fun onError(error: Throwable) {
        pinner.showErrorMessage()
    }
}
