/*
 * Receives a placed ad from the ad query stream, stamps the pacing value into it and, under the
 * manager's lock, checks whether the manager's nextAd slot is empty. Native ads are then passed to
 * onAdReady when no ad is pending. Non-native ads get the best asset for the paginator's size, or
 * the screen size if it is unmeasured, are stored as nextAd and trigger onFullPageAdReady. Ads
 * that cannot be placed are logged as UNPLACED impressions, and the chosen asset's image is
 * prefetched.
 */
package flipboard.service;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

import flipboard.gui.section.SectionPaginator;
import flipboard.model.Ad;

import unnamed.ImageLoader;
import unnamed.LoggingObserver;

/**
 * ad query observer triggers placement of ads
 */
public final class AdQueryObserver extends LoggingObserver {
    public final PaginatorAdManager adManager;

    public AdQueryObserver(PaginatorAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onNext(Object o) {
        PaginatorAdManager.PlacedAd placedAd = (PaginatorAdManager.PlacedAd) o;
        // A single pacing value, derived from the section and request offset, serves as both the
        // item and the page minimum.
        int pacing = PaginatorAdManager.getAdPacing2(adManager.sectionId, adManager.requestOffset, false);
        Ad ad = placedAd.ad;

        // fill in some required ad params
        ad.min_items_before_shown = pacing;
        ad.min_pages_before_shown = pacing;

        Ad.Asset asset = null;
        boolean requestNextAd = false;

        // attempt to place the ad
        synchronized (adManager) {
            // The check and the nextAd assignment for non-native ads share the lock, so two
            // concurrent non-native ads cannot both take the slot.
            if (placedAd.ad != null && adManager.nextAd == null) {
                requestNextAd = true;
                placedAd.ad.setTime(System.currentTimeMillis());

                // choose the best asset if the response is any of the other ad types
                if (!placedAd.ad.isNative()) {
                    SectionPaginator sectionPaginator = adManager.paginator;
                    Point containerSize = new Point(sectionPaginator.width, sectionPaginator.height);
                    // A zero width or height means the paginator has not been measured, so the
                    // system display size is used instead.
                    if (containerSize.x == 0 || containerSize.y == 0) {
                        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                        containerSize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    }
                    // The asset is kept in a local so it can be prefetched after the lock is
                    // released.
                    placedAd.asset = asset = placedAd.ad.getBestAssetToDisplay(containerSize.x, containerSize.y, false);
                    adManager.nextAd = placedAd;
                }
            }
        }

        PaginatorAdManager.log.debug("[AD-RECEIVED] Got an Ad: ad type="+placedAd.ad.ad_type+ ", "+
                "min_pages_before_shown="+ placedAd.ad.min_pages_before_shown);

        // hand the ad over, or report it as unplaced
        if (requestNextAd) {
            // Native ads never fill nextAd; they use pendingAd, and if one is already pending,
            // this ad is reported as unplaced.
            if (placedAd.ad.isNative()) {
                if (adManager.pendingAd == null) {
                    adManager.lastPlacedAd = placedAd.ad;
                    adManager.pendingAd = placedAd.ad;
                    adManager.onAdReady.invoke(placedAd);
                } else {
                    String impression = placedAd.ad.getImpressionValue();
                    PaginatorAdManager.logAdImpression(impression, PaginatorAdManager.AdEventType.UNPLACED, placedAd.ad
                            .impression_tracking_urls, placedAd.ad, null);
                }
            } else {
                adManager.onFullPageAdReady.invoke();
            }
        } else if (placedAd.ad != null) {
            // This is reached when the nextAd slot was already taken.
            String impression = placedAd.ad.getImpressionValue();
            PaginatorAdManager.logAdImpression(impression, PaginatorAdManager.AdEventType.UNPLACED, placedAd.ad
                    .impression_tracking_urls, placedAd.ad, null);
        }

        // prefetch the image of the chosen asset
        if (asset != null) {
            // The prefetch runs outside the lock and only when a non-native asset was chosen.
            FlipboardManager flipboardManager = FlipboardManager.instance;
            ImageLoader.Request requestBuilder = ImageLoader.with(flipboardManager.appContext);
            requestBuilder.url = asset.url;
            requestBuilder.prefetch();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Failures are only logged, and no new query is made from here.
        PaginatorAdManager.log.error("QUERY FAIL %s", e.getMessage());
    }
}
