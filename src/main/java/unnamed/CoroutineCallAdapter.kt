/*
 * Turns a Retrofit Call into a Deferred of NetworkResult by enqueuing the call at once and handing
 * a CallbackAdapter that holds this adapter and the deferred.
 */
package unnamed

import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class CoroutineCallAdapter<S : Any, E : Any>(
  val responseType: Type,
  val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Deferred<NetworkResult<S, E>>> {

  override fun responseType() = responseType

  override fun adapt(call: Call<S>): Deferred<NetworkResult<S, E>> {
    val deferred = CompletableDeferred<NetworkResult<S, E>>()
    // Cancelling the returned deferred also cancels the underlying HTTP call.
    deferred.invokeOnCompletion {
      if (deferred.isCancelled) {
        call.cancel()
      }
    }

    call.enqueue(CallbackAdapter(this, deferred))
    return deferred
  }

}
