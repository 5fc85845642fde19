/*
 * Logs each accepted value, which must be a Throwable, as an error on the main logger.
 */
package unnamed

internal class ErrorLogConsumer<T> : CheckedConsumer<T> {
    override fun accept(t: T) {
        Logger.main.error(t as Throwable)
    }

    companion object {
        @JvmField
        val instance = ErrorLogConsumer<Any?>()
    }
}
