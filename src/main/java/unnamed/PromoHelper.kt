package unnamed

object PromoHelper {
    fun showIfEnabled(resultCallback: ResultCallback) {
        // Nothing is resolved or refreshed while the status is disabled.
        if (resultCallback.getStatus().enabled) {
            NodeUtilsKt2.resolve(resultCallback, 1).refresh()
        }
    }
}
