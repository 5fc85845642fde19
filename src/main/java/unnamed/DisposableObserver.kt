/*
 * Completable observer that keeps its upstream disposable in an atomic reference so it can be
 * disposed later; completion does nothing.
 */
package unnamed

import android.content.res.Resources
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.util.EndConsumerHelper

class DisposableObserver : CompletableObserver, Disposable {
    val upstream = AtomicReference<Disposable>()

    override fun onSubscribe(d: Disposable) {
        // setOnce stores only the first subscription; a second onSubscribe does not replace it.
        EndConsumerHelper.setOnce(upstream, d, DisposableObserver::class.java)
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        val metrics = Resources.getSystem().displayMetrics
    }

    override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    /**
     * Reports disposed once the reference holds the DISPOSED marker that DisposableHelper.dispose
     * places there.
     */
    override fun isDisposed() = upstream.get() === DisposableHelper.DISPOSED
}
