/*
 * Success is ignored, and errors go to Logger.main, which prints only while enabled.
 */
package unnamed

import io.reactivex.rxjava3.observers.DisposableSingleObserver

/** Subscribes to a single whose result is handled upstream; an error is only logged. */
class LoggingSingleObserver<T : Any> : DisposableSingleObserver<T>() {
    override fun onSuccess(value: T) {}

    override fun onError(error: Throwable) {
        Logger.main.error(error)
    }
}
