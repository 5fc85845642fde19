package unnamed

/** Base class for failures that wrap an originating throwable. */
abstract class WrappedFailure(origin: Throwable?) : Exception(origin) {
    /**
     * Subtypes only sort failures by kind; each keeps the original throwable as origin.
     */
    class RetryableFailure(origin: Throwable?) : WrappedFailure(origin)
    class FatalFailure(origin: Throwable?) : WrappedFailure(origin)

    class TimeoutFailure(
        origin: Throwable?
    ) : WrappedFailure(origin)
}
