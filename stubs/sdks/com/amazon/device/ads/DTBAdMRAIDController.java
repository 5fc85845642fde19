// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
// No MRAID ad is ever shown, so no controller is created.
package com.amazon.device.ads;

public abstract class DTBAdMRAIDController {
}
