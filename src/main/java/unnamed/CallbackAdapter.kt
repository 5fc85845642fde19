/*
 * Turns a Retrofit callback into a completed CompletableDeferred, building a NetworkResult from
 * the adapter's response type and error converter.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ParseUtils.mapException

class CallbackAdapter<S : Any, E : Any>(val mapper: CoroutineCallAdapter<S, E>, val channel: CompletableDeferred<NetworkResult<S, E>>) : Callback<S> {
    override fun onResponse(call: Call<S>, response: Response<S>) {
        channel.complete(ParseUtils.createResult(response, mapper.responseType, mapper.errorConverter))
    }

    override fun onFailure(call: Call<S>, e: Throwable) {
        // Failures also complete normally: the throwable is mapped into a NetworkResult.
        channel.complete(e.mapException(mapper.responseType, mapper.errorConverter))
    }
}
