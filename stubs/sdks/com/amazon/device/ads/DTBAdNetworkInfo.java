// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork adNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public DTBAdNetwork getAdNetwork() { return adNetwork; }
}
