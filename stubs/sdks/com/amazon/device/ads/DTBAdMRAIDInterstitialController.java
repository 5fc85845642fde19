// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
// No interstitial is ever shown, so no controller exists; the static step that the app's task runner calls does nothing.
package com.amazon.device.ads;

public abstract class DTBAdMRAIDInterstitialController extends DTBAdMRAIDController {
    public static void f(DTBAdMRAIDInterstitialController controller) {
    }
}
