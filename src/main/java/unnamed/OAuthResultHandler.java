/*
 * Holds the progress bar, web view, config and session store of an OAuthActivity; finishWithError
 * ends that activity with a result code and the error attached.
 */
package unnamed;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.twitter.sdk.android.core.identity.OAuthActivity;

public final class OAuthResultHandler implements OAuthWebClient.Listener {
    public final ProgressBar progressBar;
    public final WebView webView;
    public final TwitterConfig authHandler;
    public final AuthSessionStore sessionStore;
    public final OAuthActivity activity;
    public OAuthToken pendingRequest;

    public OAuthResultHandler(
        ProgressBar progressBar, WebView webView,
        TwitterConfig twitterConfig, AuthSessionStore sessionStore,
        OAuthActivity activity) {
        this.progressBar = progressBar;
        this.webView = webView;
        this.authHandler = twitterConfig;
        this.sessionStore = sessionStore;
        this.activity = activity;
    }

    public final void finishWithError(int code, AuthError ex) {
        Intent intent = new Intent();
        // The error travels in the result intent under the "auth_error" key.
        intent.putExtra("auth_error", ex);
        // The result is set before finish() so that it reaches whoever started the activity.
        activity.setResult(code, intent);
        activity.finish();
    }
}
