package unnamed

import java.util.concurrent.atomic.AtomicReference

class DisposableObserver : ResultObserver, Disposable {
    val upstream = AtomicReference<Disposable?>()

    override fun onSubscribe(d: Disposable) {
        // The upstream can be set only once; a second subscription is reported with this class
        // name.
        UpstreamHelper.setOnce(upstream, d, DisposableObserver::class.java)
    }

    override fun onComplete() {
    }

    /**
     * Errors produce no callback; the value read here is not used.
     */
    override fun onError(e: Throwable) {
        val metrics = DisplayConfig.displayMetrics
    }

    override fun dispose() {
        // Disposes whatever upstream is held and clears it atomically.
        DisposableHelper.dispose(upstream)
    }
}
