/*
 * Each subscription makes a new MraidAdView on the manager's activity, sets it as the placed ad's
 * overlay and starts loading the ad item. The placed ad is emitted, and the stream completes, only
 * when the view reports its content loaded.
 */
package unnamed

import flipboard.gui.MraidAdView
import flipboard.model.Ad
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** Loads an MRAID ad into its own view and emits the placed ad once the web content has loaded. */
class MraidAdOnSubscribe(
    private val placedAd: PaginatorAdManager.PlacedAd,
    private val manager: AdManager,
    private val ad: Ad
) : ObservableOnSubscribe<PaginatorAdManager.PlacedAd> {
    override fun subscribe(emitter: ObservableEmitter<PaginatorAdManager.PlacedAd>) {
        val adView = MraidAdView(manager.activity, null)
        adView.adManager = manager
        // The callback is set before setAd starts loading, so it is in place however soon the load
        // ends.
        adView.onMraidViewLoaded = {
            emitter.onNext(placedAd)
            emitter.onComplete()
        }
        placedAd.overlay = adView
        adView.setAd(ad.item)
    }
}
