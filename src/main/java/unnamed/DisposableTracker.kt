/*
 * Adds subscriptions to one CompositeDisposable owned by the object, so they stay referenced while
 * the process runs.
 */
package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Holds fire-and-forget subscriptions that live as long as the app process. */
object DisposableTracker {
    private val disposables = CompositeDisposable()

    fun track(disposable: Disposable) {
        disposables.add(disposable)
    }
}
