// Stand-in for the Branch deep-link SDK (io.branch, not served): what a link request is made from.
package io.branch.referral;

import android.content.Context;

import java.util.Collection;

import org.json.JSONObject;

public class BranchShortLinkBuilder {
    public final Context context;
    public final JSONObject params;
    public final Branch client = Branch.getInstance();
    public String alias;
    public int type;
    public int duration;
    public Collection<String> tags;
    public String channel;
    public String feature;
    public String stage;

    public BranchShortLinkBuilder(Context context, JSONObject params) {
        this.context = context;
        this.params = params;
    }
}
