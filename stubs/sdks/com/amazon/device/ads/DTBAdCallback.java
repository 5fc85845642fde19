// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
