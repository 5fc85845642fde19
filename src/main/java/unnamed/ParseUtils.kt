/*
 * Turns Retrofit responses and thrown errors into NetworkResult values. createResult handles a
 * received Response. mapException sorts a Throwable by type and, for an HttpException with a
 * response, hands off to createResult, so both paths treat bodies and error bodies the same way.
 * Two small helpers widen integer arrays and test byte prefixes.
 */
package unnamed

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

object ParseUtils {
    @Suppress("UNCHECKED_CAST")
    fun <S, E> createResult(
        response: Response<S>,
        payloadType: Type,
        converter: Converter<ResponseBody, E>
    ): NetworkResult<S, E> {
        // For a successful response, the result is built from its body; a null body with a Unit
        // payload type becomes Unit.
        if (response.isSuccessful) {
            val content = response.body()
            return if (content != null) {
                NetworkResult.Success(content, response)
            } else {
                if (payloadType == Unit::class.java) {
                    // The cast is unchecked and relies on S being Unit whenever payloadType is
                    // Unit.
                    NetworkResult.Success(Unit as S, response)
                } else {
                    // A null body with any other payload type becomes a ServerError even though
                    // the call succeeded.
                    NetworkResult.ServerError(null, response)
                }
            }
        }
        // With no error body, the result is ServerError(null, response) and the converter is not
        // run.
        val raw = response.errorBody() ?: return NetworkResult.ServerError(null, response)

        // Any Throwable thrown by the converter becomes UnknownError, which still carries the
        // response.
        return try {
            val body = converter.convert(raw)
            NetworkResult.ServerError(body, response)
        } catch (ex: Throwable) {
            NetworkResult.UnknownError(ex, response)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S, E> Throwable.mapException(
        payloadType: Type,
        converter: Converter<ResponseBody, E>,
    ): NetworkResult<S, E> {
        // An IOException becomes NetworkError with no response; any other type outside the two
        // handled cases becomes UnknownError with a null response.
        return when (this) {
            is IOException -> NetworkResult.NetworkError(this)
            is HttpException -> {
                // An HttpException with no response maps to ServerError(null, null).
                val response = this.response() ?: return NetworkResult.ServerError(null, null)
                createResult(response as Response<S>, payloadType, converter)
            }

            else -> NetworkResult.UnknownError(this, null)
        }
    }

    /**
     * An IntArray is widened into a new array, so [1, 2] gives [1L, 2L]. A LongArray is returned
     * unchanged, and null or any other type gives null.
     */
    fun Serializable?.toLongArray() = when (this) {
        is IntArray -> LongArray(size) { this@toLongArray[it].toLong() }
        is LongArray -> this
        else -> null
    }

    /**
     * A null prefix gives false and an empty prefix gives true. A prefix longer than the array
     * gives false, so [1, 2, 3] matches [1, 2] but not [1, 2, 3, 4].
     */
    fun ByteArray.startsWith(prefix: ByteArray?): Boolean {
        if (prefix == null) {
            return false
        }
        if (size < prefix.size) {
            return false
        }
        for (i in prefix.indices) {
            if (this[i] != prefix[i]) {
                return false
            }
        }
        return true
    }
}
