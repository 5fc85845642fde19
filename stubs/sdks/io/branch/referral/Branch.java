// Stand-in for the Branch deep-link SDK (io.branch, not served). No link service is reached: a link is made here as
// a long link that carries its data in the URL, and a session reads that data back from the link that opened the
// activity (its data URI, or the link in its "branch" extra).
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static final String KEY_SESSION_STARTED = "bnc_session_started";
    private static Branch instance;

    private JSONObject latestReferringParams = new JSONObject();

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** The instance made by getAutoInstance, or null before that. */
    public static Branch getInstance() {
        return instance;
    }

    /** The stand-in never starts a session by itself, so there is nothing to hold back. */
    public static void expectDelayedSessionInitialization(boolean expectDelayedInit) {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    /** With no service to shorten it, the link is the long link; an async request gets it through its callback. */
    public String generateShortLinkInternal(ServerRequestCreateUrl request) {
        String url = request.getLongUrl();
        if (!request.async) {
            return url;
        }
        request.callback.onLinkCreate(url, null);
        return null;
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri uri;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Reads the opening link's data into the referring params and hands them to the callback. */
        public void init() {
            Branch branch = getAutoInstance(activity);
            PrefHelper prefs = PrefHelper.getInstance(activity);
            boolean firstSession = !prefs.getBool(KEY_SESSION_STARTED);
            // Here a first session means only that no earlier init stored this flag, not an
            // install that the library's service saw; the flag is set before the link is read, so
            // a first init that fails still uses it up.
            prefs.setBool(KEY_SESSION_STARTED, true);
            Uri link = uri;
            String extraLink = activity.getIntent().getStringExtra("branch");
            if (link == null && extraLink != null) {
                link = Uri.parse(extraLink);
            }
            String data = link != null && link.isHierarchical() ? link.getQueryParameter("data") : null;
            JSONObject params;
            try {
                params = data == null ? new JSONObject() : new JSONObject(new String(Base64.decode(data, Base64.URL_SAFE), StandardCharsets.UTF_8));
                if (data != null) {
                    for (String name : link.getQueryParameterNames()) {
                        if (!name.equals("data")) {
                            // getQueryParameter gives only the first value of a name, so of
                            // repeated tags just the first comes back, as a string.
                            params.put("~" + name, link.getQueryParameter(name));
                        }
                    }
                    params.put("~referring_link", link.toString());
                }
                params.put("+clicked_branch_link", data != null);
                params.put("+is_first_session", firstSession);
            } catch (JSONException | IllegalArgumentException e) {
                BranchLogger.w("Could not read the link data of " + link + ": " + e);
                if (callback != null) {
                    callback.onInitFinished(null, new BranchError("Trouble initializing Branch. " + e.getMessage(), BranchError.ERR_BRANCH_INIT_FAILED));
                }
                return;
            }
            branch.latestReferringParams = params;
            if (callback != null) {
                callback.onInitFinished(params, null);
            }
        }
    }
}
