/*
 * The listener removes itself before emitting, so later layout passes neither emit again nor
 * signal after completion. The layout bounds passed in are not read.
 */
package unnamed

import android.view.View
import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.core.ObservableEmitter

/** Emits [placedAd] and completes at the first layout of the view it listens to. */
class LayoutReadyListener(private val emitter: ObservableEmitter<PaginatorAdManager.PlacedAd>, private val placedAd: PaginatorAdManager.PlacedAd) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        emitter.onNext(placedAd)
        emitter.onComplete()
    }
}
