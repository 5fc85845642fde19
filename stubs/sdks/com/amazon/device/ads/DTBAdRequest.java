// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DTBAdRequest {
    private final DTBAdNetworkInfo networkInfo;
    private final Map<String, String> customTargets = new HashMap<>();
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(DTBAdCallback callback) {
        // Posted to the main looper, so onFailure never runs inside loadAd; sizes are ignored.
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill")));
    }
}
