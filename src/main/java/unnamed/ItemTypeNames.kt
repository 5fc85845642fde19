/*
 * Maps ads and feed items to short type labels. Each method checks flags in a fixed order and
 * returns the first match. For feed items it falls back to a web view label chosen by custom-tab
 * settings and AMP status.
 */
package unnamed

import flipboard.model.Ad
import flipboard.model.FeedItem

/**
 * Provides consistent naming for different content types.
 */
internal object ItemTypeNames {
    @JvmStatic
    fun getAdType(ad: Ad): String {
        if (ad.isNoAd) {
            return "no_ad"
        }
        // Earlier checks win, so an ad that is both full page and VAST is labelled fullscreen.
        if (ad.isFullPage || (ad.item != null && (ad.item!!.isMraidFullBleed || ad.item!!.isCinemaLoop()))) {
            return "fullscreen"
        }
        if (ad.isVast) {
            return "vast"
        }
        if (ad.isDfpVideoAd) {
            return "native_video"
        }
        // An item matching several sizes gets the first of 300x250, 300x600 and 360x470.
        if (ad.item != null && ad.item!!.matchesAdSize(300, 250)) {
            return "300x250"
        }
        if (ad.item != null && ad.item!!.matchesAdSize(300, 600)) {
            return "300x600"
        }
        if (ad.item != null && ad.item!!.matchesAdSize(360, 470)) {
            return "360x470"
        }
        val refersTo = ad.item?.refersTo
        if (refersTo != null && refersTo.isStoryboardSection) {
            return "promoted_storyboard"
        }
        if (ad.item != null && (ad.item!!.isNativeAd || ad.item!!.isNativeAdx)) {
            return "native_display"
        }
        if (ad.item != null && ad.item!!.isGroup) {
            return "promoted_collection"
        }
        if (ad.item != null && (ad.item!!.isPost || ad.item!!.isVideo)) {
            return "promoted_content"
        }
        return "unknown"
    }

    @JvmStatic
    fun getItemType(item: FeedItem): String? {
        if (item.isSection()) {
            val section = item.section
            // A section item uses its section's feed type. Only a missing section or feed type
            // gives section.
            return (if (section != null) section.feedType else null)
                ?: return "section"
        } else if (item.isImage) {
            return "image"
        } else if (item.isVideo) {
            return "video_" + VideoSourceResolver
                .resolve(item.videoUrl, item.mimeType, item.service, item.h264URL).usageName
        } else if (item.isDiscoMod) {
            when (item.discoModStyle) {
                DiscoModStyle.GRID -> return "grid"
                DiscoModStyle.CAROUSEL -> return "carousel"
                else -> {
                    // Disco modules with any style other than grid or carousel go through
                    // Unreachable.unsupported and then yield null.
                    Unreachable.unsupported()
                    return null
                }
            }
        }

        // All remaining items are labelled by web view, and an active custom-tabs session with
        // custom tabs enabled takes precedence over AMP.
        return if (CustomTabsHelper.session != null && BrowserDisplayModeFragment.customTabsEnabled) {
            "custom_tabs_webview_" + CustomTabsHelper.packageName
        } else if (item.isAMP) {
            "amp_webview"
        } else {
            "embedded_webview"
        }
    }
}
