// Stand-in for the Google Mobile Ads listener: the served 19.0.1 class plus the newer onAdFailedToLoad(LoadAdError)
// that the app overrides; it replaces the served class on the classpath and keeps all of its methods.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
