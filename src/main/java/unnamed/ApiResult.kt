/*
 * Failure pairs the throwable with the request's correlation token, request id and raw value. It
 * derives its message and ErrorKind from that throwable on each read.
 */
package unnamed

/** A call's outcome once its body is checked: the mapped value, or the error that stopped it. */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()

    data class Failure(
        val error: Throwable,
        val correlationToken: String?,
        val requestId: String?,
        val rawValue: Any?,
        /** The server's HTTP status, when it answered with an error. */
        val code: Int? = null,
    ) : ApiResult<Nothing>() {
        val message: String? get() = error.message
        /**
         * Only ApiError.Network maps to Connection; a Teapot or any other throwable is Unknown.
         */
        val kind: ErrorKind get() = if (error is ApiError.Network) ErrorKind.Connection else ErrorKind.Unknown
    }
}

/** Whether a failed call never reached the server or failed for another reason. */
sealed interface ErrorKind {
    data object Connection : ErrorKind
    data object Unknown : ErrorKind
}
