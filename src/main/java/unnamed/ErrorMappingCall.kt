/*
 * Wraps a Retrofit Call so that every outcome arrives as a successful Response holding a
 * NetworkResult. ParseUtils builds that result from either the delegate's response or its failure.
 * Request, timeout and cancellation pass straight through to the delegate.
 */
package unnamed

import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import unnamed.ParseUtils.mapException

class ErrorMappingCall<S : Any?, E : Any>(private val delegate: Call<S>, private val errorConverter: Converter<ResponseBody, E>, private val responseType: Type) :
        Call<NetworkResult<S, E>> {

    /**
     * Exceptions thrown by delegate.execute are not caught here, so the synchronous path still
     * propagates them.
     */
    override fun execute(): Response<NetworkResult<S, E>> =
        Response.success(ParseUtils.createResult(delegate.execute(), responseType, errorConverter))

    override fun isExecuted(): Boolean = synchronized(this) { delegate.isExecuted() }

    override fun cancel() = synchronized(this) { delegate.cancel() }

    override fun isCanceled(): Boolean = synchronized(this) { delegate.isCanceled() }

    override fun enqueue(callback: Callback<NetworkResult<S, E>>) = synchronized(this) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@ErrorMappingCall, Response.success(ParseUtils.createResult(response, responseType, errorConverter)))
            }

            // Failures are mapped into a result and delivered through onResponse, so the caller's
            // onFailure is never invoked.
            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@ErrorMappingCall, Response.success(throwable.mapException<S, E>(responseType, errorConverter)))
            }
        })
    }

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Cloning the delegate gives a copy that can run independently of this call.
     */
    override fun clone() = ErrorMappingCall(delegate.clone(), errorConverter, responseType)
}
