package unnamed

import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CoroutineCallAdapter<S : Any, E : Any>(
  val responseType: Type,
  val errorConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Deferred<NetworkResponse<S, E>>> {

  override fun responseType() = responseType

  override fun adapt(call: Call<S>): Deferred<NetworkResponse<S, E>> {
    val deferred = CompletableDeferred<NetworkResponse<S, E>>()
    // Cancelling the returned deferred cancels the underlying call; normal completion leaves the
    // call alone.
    deferred.invokeOnCompletion {
      if (deferred.isCancelled) {
        call.cancel()
      }
    }

    // The call runs asynchronously, and the callback completes the deferred.
    call.enqueue(CallbackAdapter(this, deferred))
    return deferred
  }

}
