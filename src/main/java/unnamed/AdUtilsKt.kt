/*
 * Helpers for placed ads. One releases a placed ad's resources according to the type of view
 * overlaying it. Another decides from the ad's item and config flags whether brand safety applies,
 * through a size match that only recognizes MRAID or MRAID Adx items.
 */
@file:JvmName("AdUtilsKt")

package unnamed

import flipboard.gui.MraidAdView
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager

internal fun destroyAds(adItem: PaginatorAdManager.PlacedAd) {
    val ad = adItem.ad
    // With a null or unrecognized overlay, both native ad objects on the item are destroyed
    // directly.
    when (val adOverlay = adItem.overlay) {
        is MraidAdView -> adOverlay.destroyMraidView()
        is FeedAdView -> adOverlay.getPublisherAdView().destroy()
        is unnamed.MraidAdView -> {
            ad.item?.dfpNativeCustomTemplateAd?.destroy()
            adOverlay.destroy()
        }
        else -> {
            ad.item?.dfpUnifiedNativeAd?.destroy()
            ad.item?.dfpNativeCustomTemplateAd?.destroy()
        }
    }
}

public val Ad.isBrandSafeAd: Boolean
    get() {
        // Prefers the item this one refers to, so a wrapper is judged by its target; with no item
        // the ad is never brand safe.
        val feedItem = item?.refersTo ?: item ?: return false
        if (ad_type == "no-ad") return false
        // The first matching case wins. For example, an MRAID item sized 300x250 returns false at
        // the isMraidAd check before the 300x250 flag is read. Size checks use item, not feedItem.
        return when {
            feedItem.dfpNativeCustomTemplateAd != null -> feedItem.isBrandSafetyAd
            feedItem.isNativeAdx -> ConfigLoader.getConfig().UseBrandSafetyWithNativeSystemTemplateAds
            feedItem.isMraidAd() -> false
            feedItem.isMraidFullBleed -> ConfigLoader.getConfig().UseBrandSafetyWithFullscreenBannerAds
            item?.matchesAdSize(300, 250) == true -> ConfigLoader.getConfig().UseBrandSafetyWith300x250BannerAds
            item?.matchesAdSize(300, 600) == true -> ConfigLoader.getConfig().UseBrandSafetyWith300x600BannerAds
            item?.matchesAdSize(360, 470) == true -> ConfigLoader.getConfig().UseBrandSafetyWith360x470BannerAds
            else -> false
        }
    }

/**
 * True only for an MRAID item of exactly this size, or an MRAID Adx item whose dfp_ad_sizes
 * contains it. A null size or any other item gives false.
 */
public fun FeedItem.matchesAdSize(width: Int, height: Int) = when {
    isMraidAd() -> size?.width == width && size?.height == height
    isMraidAdx() -> dfp_ad_sizes?.find { it.width == width && it.height == height } != null
    else -> {
        false
    }
}
