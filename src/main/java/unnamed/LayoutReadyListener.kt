package unnamed

import android.view.View
import flipboard.service.AdManager2
import io.reactivex.rxjava3.core.ObservableEmitter

/** Emits [placedAd] and completes at the first layout of the view it listens to. */
class LayoutReadyListener(private val emitter: ObservableEmitter<AdManager2.PlacedAd>, private val placedAd: AdManager2.PlacedAd) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        emitter.onNext(placedAd)
        emitter.onComplete()
    }
}
