/*
 * Runnable, posted by ResultConsumer, that shows a progress dialog using the loading message and
 * dismissable flag from the holder's LoadingState. If the activity already has a dialog, only the
 * message changes and nothing new is posted. Otherwise a new cancelable, indeterminate fragment is
 * stored on the activity, and a LoadingDialogRunner is posted to show it.
 */
package flipboard.activities;

import unnamed.Logger;
import flipboard.core.R;

import android.app.ProgressDialog;
import unnamed.ProgressDialogFragment;

public final class ProgressDialogRunner implements Runnable {
    public final ResultConsumer consumer;

    public ProgressDialogRunner(ResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        ProgressHolder holder = consumer.holder;
        FlipboardActivity activity = holder.state.activity;

        activity.getString(R.string.loading);
        FlipboardActivity.LoadingState state = holder.state;
        String message = state.loadingMessage;
        boolean dismissable = state.dismissable;
        Logger.main.info("FlipboardActivity:showProgressDialog");
        ProgressDialogFragment progressDialog = activity.progressDialog;
        if (progressDialog != null) {
            // Reuse the existing dialog and only update its message
            progressDialog.message = message;
            ProgressDialog dialog = (ProgressDialog) progressDialog.getDialog();
            if (dialog != null) {
                dialog.setMessage(message);
            }
            // Returning here keeps a second show runnable from being posted for a dialog that is
            // already pending or visible.
            return;
        }
        ProgressDialogFragment newDialog = new ProgressDialogFragment();
        activity.progressDialog = newDialog;
        newDialog.message = message;
        newDialog.setCancelable(true);
        activity.progressDialog.indeterminate = true;
        // The show runnable is also kept in pendingProgressRunnable, so the activity holds a
        // reference to it until it runs.
        LoadingDialogRunner showRunnable = activity.pendingProgressRunnable = new LoadingDialogRunner(activity);
        // Show the dialog after 500 ms when flagged, otherwise right away
        int delay = dismissable ? 500 : 0;
        activity.flipboardService.mainHandler.postDelayed(showRunnable, delay);
    }
}
