// Stand-in for the Branch deep-link SDK (io.branch, not served): a link request. The link it makes carries the
// request's settings as query parameters and its data as URL-safe Base64 JSON in "data".
package io.branch.referral;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Collection;

import org.json.JSONObject;

public class ServerRequestCreateUrl {
    private final Context context;
    private final String alias;
    private final int type;
    private final int duration;
    private final Collection<String> tags;
    private final String channel;
    private final String feature;
    private final String stage;
    private final JSONObject params;
    final Branch.BranchLinkCreateListener callback;
    final boolean async;

    public ServerRequestCreateUrl(Context context, String alias, int type, int duration, Collection<String> tags, String channel,
                                  String feature, String stage, JSONObject params, Branch.BranchLinkCreateListener callback, boolean async) {
        this.context = context;
        this.alias = alias;
        this.type = type;
        this.duration = duration;
        this.tags = tags;
        this.channel = channel;
        this.feature = feature;
        this.stage = stage;
        this.params = params;
        this.callback = callback;
        this.async = async;
    }

    String getLongUrl() {
        // No service shortens or resolves this link; its path holds the package name, where the
        // library's long links hold the Branch key.
        Uri.Builder link = new Uri.Builder().scheme("https").authority("bnc.lt").appendPath("a").appendPath(context.getPackageName());
        if (tags != null) {
            for (String tag : tags) {
                link.appendQueryParameter("tags", tag);
            }
        }
        String[][] settings = {{"alias", alias}, {"channel", channel}, {"feature", feature}, {"stage", stage},
                {"type", type != 0 ? String.valueOf(type) : null}, {"duration", duration != 0 ? String.valueOf(duration) : null}};
        for (String[] setting : settings) {
            if (setting[1] != null) {
                link.appendQueryParameter(setting[0], setting[1]);
            }
        }
        String data = Base64.encodeToString(params.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        return link.appendQueryParameter("data", data).build().toString();
    }
}
