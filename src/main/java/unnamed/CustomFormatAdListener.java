/*
 * Receives Google Mobile Ads native custom-format ad load events for one placed ad, and keeps the
 * AdCallback supplied with it.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatAdListener implements NativeCustomFormatAd.OnCustomFormatAdLoadedListener {

    public final flipboard.service.PaginatorAdManager.PlacedAd placedAd;
    public final AdCallback callback;

    public CustomFormatAdListener(flipboard.service.PaginatorAdManager.PlacedAd placedAd, AdCallback callback) {
        this.placedAd = placedAd;
        this.callback = callback;
    }

    // Loaded custom-format ads are ignored.
    @Override
    public final void onCustomFormatAdLoaded(NativeCustomFormatAd nativeCustomFormatAd) {
    }
}
