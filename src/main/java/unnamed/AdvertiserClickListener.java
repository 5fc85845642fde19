/*
 * Handles a tap on a custom-format native ad by passing the held ad and the click type
 * "advertiser" to the presenter's performAdClick.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class AdvertiserClickListener implements View.OnClickListener {
    public final ConstructedNativeAdView presenter;
    public final NativeCustomFormatAd customAd;

    public AdvertiserClickListener(ConstructedNativeAdView presenter, NativeCustomFormatAd customAd) {
        this.presenter = presenter;
        this.customAd = customAd;
    }

    @Override
    public final void onClick(View view) {
        NativeCustomFormatAd customAd = this.customAd;
        ConstructedNativeAdView presenter = this.presenter;
        String advertiserType = "advertiser";

        // The ad is the one captured at construction, so each listener instance always reports
        // clicks for that single ad.
        presenter.performAdClick(customAd, advertiserType);
    }
}
