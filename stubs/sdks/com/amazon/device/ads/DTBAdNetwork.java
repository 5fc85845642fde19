// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER, ADMOB, AD_GENERATION, IRON_SOURCE, MAX, NIMBUS, OTHER
}
