package unnamed

/**
 * Completes channel once, with the mapped response or the mapped failure.
 */
class CallbackAdapter(val mapper: CoroutineCallAdapter<Any, Any>, val channel: DeferredResult<Any>) : ApiCallback<Any> {
    override fun onResponse(call: ApiCall<Any>, response: ApiResponse<Any>) {
        channel.complete(ResponseMapper.fromResponse(response, mapper.responseType, mapper.errorConverter))
    }

    override fun onFailure(call: ApiCall<Any>, e: Throwable) {
        channel.complete(ResponseMapper.fromError(e, mapper.responseType, mapper.errorConverter))
    }
}
