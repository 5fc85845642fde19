/*
 * Cancels a token through its EventDispatcher. Unless the token is already done, it dispatches
 * first. If the queue still holds the token as pending, it clears that slot, runs the callback's
 * cancel or the host's fallback, and returns the queue to idle.
 */
package unnamed

abstract class CancellableToken {
    open fun setCancelled(cancelled: Boolean) {
    }

    @JvmField
    var dispatcher: EventDispatcher? = null

    @JvmField
    var done = false

    /**
     * Without a dispatcher this only logs and returns, so done keeps its value.
     */
    fun cancel() {
        if (dispatcher == null) {
            Logger.main.error("This input is not added to any dispatcher.")
            return
        }

        if (!done) {
            dispatcher!!.startDispatch(this, null)
        }

        val host = dispatcher!!.host
        with(dispatcher!!.queue) {
            // only a token still pending at index -1 finishes its dispatch here
            if (this@CancellableToken == pendingToken && index == -1) {
                val call = pendingCallback ?: createCallback(-1)

                // The pending fields are cleared before the cancel or fallback runs, so neither
                // one sees this token as still pending.
                pendingCallback = null
                index = 0
                pendingToken = null

                if (call == null) {
                    (host.handler as FallbackHandler).onFallback?.run()
                } else {
                    call.handleCancel()
                }
                state.value = DispatchState.Idle.instance
            }
        }

        done = false
    }
}
