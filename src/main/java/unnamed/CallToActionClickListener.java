/*
 * Forwards a click on a native ad's call-to-action view to the owning ad view. It passes along the
 * stored ad and the fixed label call_to_action.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

public final class CallToActionClickListener implements View.OnClickListener {

    public final ConstructedNativeAdView owner;
    public final NativeCustomFormatAd ad;

    public CallToActionClickListener(ConstructedNativeAdView constructedNativeAdView, NativeCustomFormatAd nativeCustomFormatAd) {
        this.owner = constructedNativeAdView;
        this.ad = nativeCustomFormatAd;
    }

    @Override
    public final void onClick(View view) {
        NativeCustomFormatAd ad = this.ad;
        // The label is the only thing that tells the owner which part of the ad was clicked.
        this.owner.performAdClick(ad, "call_to_action");
    }
}
