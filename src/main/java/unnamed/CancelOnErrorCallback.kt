package unnamed

class CancelOnErrorCallback(
    /**
     * The future that should be canceled when the callback is invoked
     */
    @JvmField val future: java.util.concurrent.Future<*>
) : Function1<Throwable, Unit> {
    /**
     * Cancels [future] for any throwable; the throwable itself is ignored.
     */
    override fun invoke(t: Throwable) {
        future.cancel(false)
    }
}
