/*
 * Retrofit CallAdapter that wraps each Call<S> in an ErrorMappingCall yielding NetworkResult
 * values. responseType is passed through unchanged, so Retrofit picks the body converter for that
 * type.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * Adapts a call for a suspend function that returns a [NetworkResult]: the error body goes
 * through errorConverter, and failures come back as results instead of exceptions.
 */
class ResponseCallAdapter<S, E : Any>(
    private val responseType: Type,
    private val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResult<S, E>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<S>): Call<NetworkResult<S, E>> = ErrorMappingCall(call, errorConverter, responseType)
}
