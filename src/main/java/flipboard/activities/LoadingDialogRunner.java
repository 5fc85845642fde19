/*
 * Runnable that shows the activity's progress dialog under the tag "loading" when it runs; it does
 * nothing if no dialog is set or the activity is not resumed.
 */
package flipboard.activities;

import unnamed.DialogResult;

public final class LoadingDialogRunner implements Runnable {
    public final FlipboardActivity activity;

    public LoadingDialogRunner(FlipboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DialogResult progressFragment = activity.progressDialog;
        if (progressFragment != null && activity.resumed) {
            // Show the progress dialog
            progressFragment.show(activity.getSupportFragmentManager(), "loading");
        }
    }
}
