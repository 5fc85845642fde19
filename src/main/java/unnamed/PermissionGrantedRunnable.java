/*
 * When run, emits a one-entry map from the permission to true on the activity's shared permission
 * results stream.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;

import java.util.Collections;

/** Publishes a granted result for a permission that is already held. */
public final class PermissionGrantedRunnable implements Runnable {
    public final String permission;

    public PermissionGrantedRunnable(String permission) {
        this.permission = permission;
    }

    @Override
    public void run() {
        // singletonMap builds an immutable one-entry map, so subscribers such as
        // PermissionResultMapper can look the permission up by its key.
        FlipboardActivity.permissionResults.onNext(Collections.singletonMap(permission, true));
    }
}
