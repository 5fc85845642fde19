package unnamed

/**
 * Logs stream errors with no message, so failures reach the log instead of being lost.
 */
object ErrorLogger : Consumer2<Throwable> {
    override fun accept(o : Throwable) {
        FlipboardLogger2.logError(null, o)
    }
}
