/*
 * S and E are declared out and the cases fill the unused side with Nothing. So a Success<String>
 * is a NetworkResult<String, E> for any E.
 */
package unnamed

import java.io.IOException
import retrofit2.Response

/**
 * The outcome of an API call: a parsed body, a server error with its parsed error body, a network
 * failure, or anything else that went wrong.
 */
sealed class NetworkResult<out S, out E> {
    data class Success<S>(val value: S, val response: Response<*>?) : NetworkResult<S, Nothing>()

    data class ServerError<E>(val body: E?, val response: Response<*>?) : NetworkResult<Nothing, E>() {
        /**
         * Null when no response was kept.
         */
        val code: Int? get() = response?.code()
    }

    data class NetworkError(val error: IOException) : NetworkResult<Nothing, Nothing>()

    data class UnknownError(val error: Throwable, val response: Response<*>?) : NetworkResult<Nothing, Nothing>()

    @Suppress("UNCHECKED_CAST")
    fun resultOrNull(): S? = (this as? Success<*>)?.value as S?
}
