/*
 * Binds a row's ad into the ConstructedNativeAdView made by create, then tells callbacks the ad
 * was shown. The row must be an ArticleItemModel, or the cast throws.
 */
package unnamed

import android.view.ViewGroup
import flipboard.core.R
import flipboard.service.Section

/** Holder for a constructed native ad; DFP ads also get their unified native ad bound. */
class NativeAdViewHolder(val adView: ConstructedNativeAdView, val callbacks: AdViewCallbacks, val isDfp: Boolean) : RowViewHolder(adView) {
    override fun bind(row: FeedRow, section: Section) {
        val ad = (row as ArticleItemModel).adHolder.ad
        val nativeAd = ad.item.dfpUnifiedNativeAd
        // Both checks are needed: a non-DFP holder skips the native ad even when the item carries
        // one.
        if (isDfp && nativeAd != null) {
            adView.requireNativeAdView().setNativeAd(nativeAd)
        }
        adView.bindAd(ad.item, section)
        // onAdShown fires on every bind, so a recycled holder that is bound again reports again.
        callbacks.onAdShown(ad, adView)
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: AdViewCallbacks, isDfp: Boolean, maxWidth: Int) = NativeAdViewHolder(
            ConstructedNativeAdView.create(parent.context, R.layout.constructed_native_ad_item_ngl, true, isDfp, maxWidth),
            callbacks, isDfp
        )
    }
}
