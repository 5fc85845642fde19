/*
 * On each subscription, builds a new persistent video view, binds the ad to it, stores it on
 * placedAd and floats it, then emits that placed ad once and completes.
 */
package unnamed

import flipboard.core.R
import flipboard.gui.PersistentVideoAdView
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager
import flipboard.service.Section
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** Binds a VAST ad to a persistent video view, floats it at the ad's position and emits the placed ad. */
class VastVideoOnSubscribe(
    private val manager: AdManager,
    private val floaterController: FloaterController?,
    private val placedAd: PaginatorAdManager.PlacedAd,
    private val section: Section
) : ObservableOnSubscribe<PaginatorAdManager.PlacedAd> {
    override fun subscribe(emitter: ObservableEmitter<PaginatorAdManager.PlacedAd>) {
        val adView = PersistentVideoAdView(manager.activity, R.layout.persistent_video_ad_ngl)
        adView.bindAd(manager, section, placedAd.ad, false)
        // Set before emitting, so downstream sees the view on the placed ad.
        placedAd.viewHolder = adView
        // Without a floater controller the view is bound but not floated.
        floaterController?.addFloater(adView, placedAd.ad.position)
        emitter.onNext(placedAd)
        emitter.onComplete()
    }
}
