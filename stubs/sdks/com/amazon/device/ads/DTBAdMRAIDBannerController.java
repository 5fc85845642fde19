// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
// No banner is ever shown, so no controller exists; the static steps that the app's task runners call do nothing.
package com.amazon.device.ads;

import java.util.Map;

public abstract class DTBAdMRAIDBannerController extends DTBAdMRAIDController {
    public static void g(DTBAdMRAIDBannerController controller) {
    }

    public static void h(DTBAdMRAIDBannerController controller, Map<String, Object> parameters) {
    }

    public static void i(DTBAdMRAIDBannerController controller) {
    }

    public static void m(DTBAdMRAIDBannerController controller) {
    }

    public static void p(DTBAdMRAIDBannerController controller) {
    }
}
