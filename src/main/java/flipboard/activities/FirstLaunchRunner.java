/*
 * Runnable that takes the target of its listener as a TopicPickerActivity and either reports that
 * the device is offline or starts building the user's Flipboard. With no connection, it shows a
 * confirm dialog with an OK button under the tag "error" and does nothing else. Otherwise it
 * updates the activity's existing progress dialog or creates one and posts its display right away.
 * It then writes fresh_user as true to preferences and hands an ActivityTask, built from the
 * listener and 1, to the main thread. The progress-dialog steps match ProgressDialogRunner's, but
 * the delay here is always zero.
 */
package flipboard.activities;

import unnamed.Logger;
import android.content.Context;
import android.content.SharedPreferences;

import flipboard.core.R;
import flipboard.service.FlipboardManager;

import unnamed.ActivityTask;
import unnamed.ConfirmDialogFragment;
import unnamed.ContinueClickListener;
import android.app.ProgressDialog;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogFragment;

public final class FirstLaunchRunner implements Runnable {
    public final ContinueClickListener parent;

    public FirstLaunchRunner(ContinueClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The cast needs the listener's target to be a TopicPickerActivity; any other target
        // throws ClassCastException.
        TopicPickerActivity firstLaunchActivity = (TopicPickerActivity) this.parent.getTarget();

        // Get the instance of FlipboardManager
        FlipboardManager flipboardManager = FlipboardManager.instance;

        // Checking connectivity
        if (!flipboardManager.getNetworkManager().isConnected()) {
            // Show an error dialog if no internet connection
            ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
            confirmDialog.setTitle(R.string.first_launch_failed_title);
            confirmDialog.message = firstLaunchActivity.getString(R.string.fl_account_login_failed_offline_message);

            int okButton = R.string.ok_button;

            // Resolve the Context
            FlipboardManager instance = FlipboardManager.instance;
            Context appContext = instance.appContext;

            confirmDialog.positiveText = appContext.getString(okButton);
            confirmDialog.show(firstLaunchActivity.getSupportFragmentManager(), "error");
        } else {
            // Show a progress dialog while building Flipboard
            firstLaunchActivity.getString(R.string.loading);
            String message = firstLaunchActivity.getString(R.string.building_your_flipboard);
            Logger.main.info("FlipboardActivity:showProgressDialog");
            ProgressDialogFragment progressDialog = firstLaunchActivity.progressDialog;
            if (progressDialog != null) {
                // Reuse the existing dialog and only update its message
                progressDialog.message = message;
                ProgressDialog dialog = (ProgressDialog) progressDialog.getDialog();
                // getDialog is null until the fragment has created its dialog, for example while
                // the posted show has not yet run, so the message field set above is what it will
                // use then.
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            } else {
                ProgressDialogFragment newDialog = new ProgressDialogFragment();
                // The fragment is stored on the activity before the show is posted, because
                // LoadingDialogRunner reads activity.progressDialog when it runs, not when it is
                // built.
                firstLaunchActivity.progressDialog = newDialog;
                newDialog.message = message;
                newDialog.setCancelable(true);
                firstLaunchActivity.progressDialog.indeterminate = true;
                LoadingDialogRunner showRunnable = new LoadingDialogRunner(firstLaunchActivity);
                // Even with zero delay the show runs on a later main-loop pass, and only if the
                // activity is resumed at that time.
                firstLaunchActivity.flipboardService.mainHandler.postDelayed(showRunnable, 0);
            }

            // Mark user as a fresh user
            SharedPreferences.Editor editor = PreferenceStore.preferences().edit();
            editor.putBoolean("fresh_user", true);
            // apply writes the flag to memory at once and saves it to disk in the background.
            editor.apply();

            FlipboardManager.instance.postOnMainThread(() -> new ActivityTask(this.parent, 1).invoke());
        }
    }
}
