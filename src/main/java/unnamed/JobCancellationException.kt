package unnamed

import java.util.concurrent.CancellationException

/**
 * Subclass of [CancellationException] that carries the cancelled job.
 *
 */
class JobCancellationException(
    message: String?,
    cause: Throwable?,
    /**
     * The job that was cancelled.
     */
    @Transient
    val job: CoroutineJob?
) : CancellationException(message), ParentThrowable {

    /**
     * The super constructor takes only a message, so cause is attached here. initCause may run
     * only once.
     */
    init {
        if (cause != null) initCause(cause)
    }

    override val parent: Throwable?
        get() = null

    // a missing job is compared, hashed and printed as the placeholder value
    override fun equals(other: Any?): Boolean =
        other === this ||
                other is JobCancellationException && other.message == message &&
                (other.job ?: JobPlaceholder.EMPTY) == (job ?: JobPlaceholder.EMPTY) && other.cause == cause

    /**
     * Captures no frames, so every instance carries an empty stack trace.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    /**
     * Uses factor 31 over message, job (placeholder when null) and cause. A null cause hashes to
     * 0.
     */
    override fun hashCode(): Int =
        (message.hashCode() * 31 + (job ?: JobPlaceholder.EMPTY).hashCode()) * 31 + cause.hashCode()

    override fun toString(): String =
        "${super.toString()}; job=${job ?: JobPlaceholder.EMPTY}"
}
