/*
 * Implements the native-ad loaded listener and holds the placed ad and ad callback passed to it at
 * construction; its load callback has an empty body.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

import flipboard.service.PaginatorAdManager;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final PaginatorAdManager.PlacedAd placedAd;
    public final AdCallback adCallback;

    public NativeAdListener(PaginatorAdManager.PlacedAd placedAd, AdCallback adCallback) {
        this.placedAd = placedAd;
        this.adCallback = adCallback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
    }
}
