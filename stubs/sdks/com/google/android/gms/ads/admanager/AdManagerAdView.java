// Stand-in for the Google Ad Manager banner view (not served): an empty frame whose loads always end in "no fill".
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.StandInAds;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private AdSize[] adSizes = new AdSize[0];

    public AdManagerAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String id) { adUnitId = id; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { adListener = listener; }

    public AdSize[] getAdSizes() { return adSizes; }

    public void setAdSizes(AdSize... sizes) { adSizes = sizes; }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void loadAd(AdManagerAdRequest request) {
        // A missing ad size or unit id doesn't throw here, unlike the real view; only no fill is
        // posted.
        StandInAds.reportNoFill(adListener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
