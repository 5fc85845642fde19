/*
 * Forwards a URI picked in another activity to the avatar picker, but only when the result code is
 * -1 (RESULT_OK). A null data intent passes a null URI to onUriPicked.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import flipboard.activities.FlipboardActivity;

public final class ActivityUriResultListener implements FlipboardActivity.ActivityResultListener {
    public final AvatarPicker host;

    public ActivityUriResultListener(AvatarPicker host) {
        this.host = host;
    }

    @Override
    public final void onResult(int result, Intent data) {
        Uri uri;
        if (result == -1) {
            uri = data != null ? data.getData() : null;
            this.host.onUriPicked(uri);
        }
    }
}
