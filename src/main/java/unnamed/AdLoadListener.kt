/*
 * Tracks the life of one banner ad request. On failure it logs the error code when the shared ad
 * logger is enabled. It also adds the time elapsed since the request to the placed ad's loading
 * time, then hands an IOException to the callback if that callback is still active. When the ad is
 * opened, it reports a click.
 */
package unnamed

import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.Section

import java.io.IOException

class AdLoadListener2 (
  val adWrapper: PaginatorAdManager.PlacedAd,
  val requestStart: Long,
  val adView: AdManagerAdView,
  val callback: AdCallback,
  val section: Section?
) : AdListener() {

  override fun onAdFailedToLoad(adError: LoadAdError) {
    val errorCode = adError.code
    val log = PaginatorAdManager.log
    if (log.isEnabled) {
      Log.d(
        if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
        "DFP banner ad failed to load ($errorCode)"
      )
    }

    val ad: Ad = adWrapper.ad
    // The time is added rather than assigned, so any loading time already recorded on the ad is
    // kept.
    ad.loadingTime += (System.currentTimeMillis() - requestStart)
    if (callback.isActive()) {
      callback.onError(IOException("DFP Ad failed to load, error code $errorCode"))
    }
  }

  override fun onAdLoaded() {
  }

  override fun onAdOpened() {
    super.onAdOpened()

    // A click is logged only when the ad has a feed item; otherwise nothing happens.
    adWrapper
      .ad
      .item
      ?.let { feedItem: FeedItem ->
        PaginatorAdManager.logAdClick(feedItem.clickTrackingUrls, feedItem.flintAd)
      }
  }
}
