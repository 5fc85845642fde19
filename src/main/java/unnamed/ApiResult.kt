package unnamed

/** A call's outcome once its body is checked: the mapped value, or the error that stopped it. */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()

    data class Failure(
        val error: Throwable,
        val correlationToken: String?,
        val requestId: String?,
        val rawValue: Any?,
    ) : ApiResult<Nothing>()
}
