/*
 * Static add into one CompositeDisposable held for the app's lifetime, callable from Java without
 * INSTANCE.
 */
package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscriptions that last as long as the app does. */
object Disposables {
    private val all = CompositeDisposable()

    @JvmStatic
    fun add(disposable: Disposable) {
        all.add(disposable)
    }
}
