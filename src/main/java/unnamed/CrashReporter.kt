package unnamed

/** The app's crash reporting facade. No crash reporting service is configured, so reports only go to the log. */
object CrashReporter {
    @JvmStatic
    fun report(message: String?, throwable: Throwable? = null) {
        if (message != null) Logger.main.error("%s", message)
        if (throwable != null) Logger.main.error(throwable)
    }
}
