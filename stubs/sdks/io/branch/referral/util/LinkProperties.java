// Stand-in for the Branch deep-link SDK (io.branch, not served): the data that a new link carries.
package io.branch.referral.util;

import java.util.HashMap;

/**
 * Holds only control params; there is no channel, feature or tags.
 */
public class LinkProperties {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }
}
