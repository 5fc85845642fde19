/*
 * Snackbar undo-button handler that records that undo was chosen and asks the feedback controller
 * to undo the stored action id. It then dismisses the snackbar.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class UndoSnackbarListener implements View.OnClickListener {
    public final ToxicWarningState undoState;
    public final FeedbackController feedbackHandler;
    public final int actionId;
    public final Snackbar snackbar;

    public UndoSnackbarListener(ToxicWarningState undoState, FeedbackController feedbackHandler, int actionId, Snackbar snackbar) {
        this.undoState = undoState;
        this.feedbackHandler = feedbackHandler;
        this.actionId = actionId;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        // The state flag is set before the undo call, so code run during undoAction already sees
        // it as true.
        this.undoState.value = true;
        this.feedbackHandler.undoAction(this.actionId);
        this.snackbar.dismiss();
    }
}
