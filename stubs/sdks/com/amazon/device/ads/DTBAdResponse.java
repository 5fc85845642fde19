// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        // Always empty, unlike real bid responses.
        return Collections.emptyMap();
    }
}
