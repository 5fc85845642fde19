/*
 * Only Network requires an IOException cause, and ApiResult.Failure treats only that subclass as a
 * connection failure.
 */
package unnamed

import java.io.IOException

/** Why a call failed: no connection, the server's 418, or anything else. */
sealed class ApiError(cause: Throwable?) : Exception(cause) {
    class Generic(cause: Throwable?) : ApiError(cause)
    class Network(cause: IOException) : ApiError(cause)
    class Teapot(cause: Throwable?) : ApiError(cause)
}
