package unnamed

open class LoggingObserver<T : Any> : PlayerSubscription<T>() {
    override fun onNext(value: T) {
    }

    /**
     * The error is otherwise ignored; the only action is reading the display metrics.
     */
    override fun onError(error: Throwable) {
        DisplayConfig.displayMetrics
    }

    override fun onComplete() {}
}
