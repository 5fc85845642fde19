package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.service.PaginatorAdManager

/**
 * Consumer that attaches a DFP companion ad to the placed ad, then emits the placed ad and completes.
 */
class DfpCompanionConsumer<T>(val ad: PaginatorAdManager.PlacedAd, val emitter: AdCallback) : CheckedConsumer<Any> {
    override fun accept(result: Any) {
        // The result must be a PlacedAd, or the cast throws. The ad is emitted once and the stream
        // then completes.
        ad.ad.dfp_companion_ad = result as PaginatorAdManager.PlacedAd
        emitter.onNext(ad)
        emitter.onComplete()
    }
}
