/*
 * When run, shows a progress dialog with the authenticating message over the given login activity,
 * registered under the "authenticating" tag in its fragment manager.
 */
package unnamed;

import flipboard.activities.ServiceLoginActivity;
import flipboard.core.R;

public final class AuthenticatingDialogRunnable implements Runnable {
    public final ServiceLoginActivity activity;

    public AuthenticatingDialogRunnable(ServiceLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ServiceLoginActivity activity = this.activity;

        // Nothing is shown while the activity is not in the foreground.
        if (!activity.foreground) {
            return;
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setMessage(R.string.authenticating);
        dialog.show(activity.getSupportFragmentManager(), "authenticating");
    }
}
