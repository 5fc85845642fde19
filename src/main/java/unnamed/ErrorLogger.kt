package unnamed

/**
 * Prints the stack trace of any Throwable that reaches it.
 */
class ErrorLogger<T> : StreamConsumer<T> {

    companion object {
        @JvmField
        val instance = ErrorLogger<Throwable>()
    }

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

}
