/*
 * Open RxJava observer base whose onNext and onComplete ignore their input, so subclasses override
 * only what they need.
 */
package unnamed

import android.content.res.Resources
import io.reactivex.rxjava3.observers.DisposableObserver

open class LoggingObserver<T : Any> : DisposableObserver<T>() {
    override fun onNext(value: T) {
    }

    override fun onError(error: Throwable) {
        Resources.getSystem().displayMetrics
    }

    override fun onComplete() {}
}
