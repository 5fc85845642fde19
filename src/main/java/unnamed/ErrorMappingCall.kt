package unnamed

import java.lang.reflect.Type

class ErrorMappingCall<S : Any?, E : Any>(private val delegate: ApiCall<S>, private val errorConverter: BodyConverter<ResponseBody, E>, private val responseType: Type) :
        ApiCall<ApiResult<S, E>> {

    override fun execute(): ApiResponse<ApiResult<S, E>> =
        ApiResponse.success(delegate.execute().mapError(responseType, errorConverter))

    /**
     * Checked under this object's lock, shared with cancel and enqueue.
     */
    override fun isExecuted(): Boolean = synchronized(this) { delegate.isExecuted() }

    override fun cancel() = synchronized(this) { delegate.cancel() }

    override fun enqueue(callback: ApiCallback<ApiResult<S, E>>) = synchronized(this) {
        delegate.enqueue(object : ApiCallback<S> {
            override fun onResponse(call: ApiCall<S>, response: ApiResponse<S>) {
                // Every outcome, including transport failure, is delivered to onResponse as a
                // successful response holding a mapped result, so onFailure is never called on the
                // caller's callback.
                callback.onResponse(this@ErrorMappingCall, ApiResponse.success(response.mapError(responseType, errorConverter)))
            }

            override fun onFailure(call: ApiCall<S>, throwable: Throwable) {
                callback.onResponse(this@ErrorMappingCall, ApiResponse.success(throwable.mapFailure(responseType, errorConverter)))
            }
        })
    }

    override fun request(): HttpRequest = delegate.request()

    /**
     * Clones the delegate so the copy can run again with the same error mapping.
     */
    override fun clone() = ErrorMappingCall(delegate.clone(), errorConverter, responseType)
}
