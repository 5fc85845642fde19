/*
 * Passes an activity result on to the host view model's dismiss callback, ignoring the request
 * code and the intent.
 */
package unnamed;

import android.content.Intent;

import flipboard.activities.FlipboardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityResultForwarder implements FlipboardActivity.ActivityResultListener {
    public final PackageItemViewModel host;

    public ActivityResultForwarder(PackageItemViewModel host) {
        this.host = host;
    }

    @Override
    public final void onResult(int i, Intent intent) {
        Function0<Unit> callback = this.host.getOnDismiss();
        // getOnDismiss may return null, and then the result is dropped.
        if (callback != null) {
            callback.invoke();
        }
    }
}
