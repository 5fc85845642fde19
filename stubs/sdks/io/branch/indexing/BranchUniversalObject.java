// Stand-in for the Branch deep-link SDK (io.branch, not served): the content that a link points at.
package io.branch.indexing;

import android.content.Context;

import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

public class BranchUniversalObject {
    public BranchShortLinkBuilder getLinkBuilder(Context context, LinkProperties linkProperties) {
        // Only the control params go in; other link settings are dropped.
        return new BranchShortLinkBuilder(context, new JSONObject(linkProperties.getControlParams()));
    }
}
