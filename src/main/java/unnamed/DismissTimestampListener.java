/*
 * On dialog dismiss, stores the current time in whole seconds as the privacy policy last-seen
 * value.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissTimestampListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        FirstLaunchHelper helper = FirstLaunchHelper.INSTANCE;

        // Integer division truncates, so 12,999 ms becomes 12.
        long nowSeconds = System.currentTimeMillis() / 1000L;
        helper.setPrivacyPolicyLastSeenSeconds(nowSeconds);
    }
}
