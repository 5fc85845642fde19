/*
 * Because onError is overridden to do nothing, a failure is swallowed instead of reaching RxJava's
 * global error handler.
 */
package unnamed

import io.reactivex.rxjava3.observers.DisposableSingleObserver

/** Subscribes a Single for its side effects; the result and any error are dropped. */
class IgnoringSingleObserver<T : Any> : DisposableSingleObserver<T>() {
    override fun onSuccess(value: T) {}

    override fun onError(error: Throwable) {}
}
