/*
 * Turns the outcome of an access-token request into the result of the OAuthResultHandler's
 * activity. On failure it logs the RequestError and hands an AuthError with code 1 to
 * finishWithError. On success it puts screen name, user id, token and secret into Intent extras,
 * sets result -1 (Activity.RESULT_OK) and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class AccessTokenCallback
extends AbstractRequestHandler {
    public final OAuthResultHandler listener;

    public AccessTokenCallback(OAuthResultHandler oAuthResultHandler) {
        super();
        this.listener = oAuthResultHandler;
    }

    @Override
    public final void dispatchError(RequestError requestError) {
        // The getClass call only forces a null check on the SdkCore instance; its result is
        // unused.
        SdkCore.getInstance().getClass();
        Logger.main.error("Failed to get access token: %s", requestError);
        AuthError authError = new AuthError("Failed to get access token");
        this.listener.finishWithError(1, authError);
    }

    @Override
    public final void deliverResult(CallResult<AuthData> result) {
        Intent intent = new Intent();
        AuthData authData = result.data;
        intent.putExtra("screen_name", authData.screenName);
        intent.putExtra("user_id", authData.userId);
        TokenPair tokenPair = authData.token;
        // The token and its secret travel under the extra keys tk and ts, so a receiver must read
        // these exact keys.
        intent.putExtra("tk", tokenPair.token);
        intent.putExtra("ts", tokenPair.secret);
        Activity activity = this.listener.activity;
        activity.setResult(-1, intent);
        activity.finish();
    }
}
