// Stand-in for the Twitter sign-in screen (the Twitter SDK is not served). No sign-in service is configured: the
// screen closes at once and reports the sign-in as cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Bundle;

public class OAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
