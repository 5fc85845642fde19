/*
 * Starts login by launching OAuthActivity for a result, with request code 140 and the handler's
 * auth config as the "auth_config" extra. It returns true to report that login started.
 */
package unnamed;

import android.content.Intent;

import com.twitter.sdk.android.core.identity.OAuthActivity;

import flipboard.activities.AccountLoginActivity;

public final class OAuthLoginHandler extends LoginHandler {
    @Override
    public final boolean startLogin(AccountLoginActivity accountLoginActivity) {
        Intent intent = new Intent(accountLoginActivity, OAuthActivity.class);
        intent.putExtra("auth_config", this.authConfig);
        accountLoginActivity.startActivityForResultInternal(intent, 140, null, null);
        return true;
    }

    public OAuthLoginHandler(TwitterConfig twitterConfig, TwitterLogin.Callback callback) {
        super(twitterConfig, callback);
    }
}
