/*
 * Provides two error sinks: the companion forwards a throwable to CrashReporter, while instances
 * print the stack trace of each value they receive.
 */
package unnamed

class ErrorLogger<T> : StreamConsumer<T> {

    companion object : CheckedConsumer<Throwable> {
        @JvmField
        val instance = ErrorLogger<Throwable>()

        override fun accept(o: Throwable) {
            CrashReporter.report(null, o)
        }
    }

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

}
