// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    void onImpressionFired(View view);
}
