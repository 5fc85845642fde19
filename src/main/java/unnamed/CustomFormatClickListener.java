/*
 * Click listener that reports a click on a custom-format native ad to its ConstructedNativeAdView.
 * It names the asset "image" every time and ignores which view was clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CustomFormatClickListener implements View.OnClickListener {
    public final ConstructedNativeAdView owner;
    public final NativeCustomFormatAd ad;

    public CustomFormatClickListener(ConstructedNativeAdView constructedNativeAdView, NativeCustomFormatAd nativeCustomFormatAd) {
        this.owner = constructedNativeAdView;
        this.ad = nativeCustomFormatAd;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConstructedNativeAdView constructedNativeAdView = this.owner;
        NativeCustomFormatAd nativeCustomFormatAd = this.ad;
        constructedNativeAdView.performAdClick(nativeCustomFormatAd, "image");
    }
}
