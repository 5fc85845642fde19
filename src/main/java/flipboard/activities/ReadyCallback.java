package flipboard.activities;

import flipboard.service.FlipboardManager;

import io.reactivex.rxjava3.functions.Action;

/**
 * Dismisses the activity's progress dialog when the session callback fires.
 */
public final class ReadyCallback implements Action {
    public final ProgressHolder holder;

    public ReadyCallback(ProgressHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Get an instance of FlipboardManager
        FlipboardManager manager = FlipboardManager.instance;

        // Define the action to dismiss the progress dialog
        Runnable dismissProgressDialogAction = () -> holder.state.activity.dismissProgressDialog();

        // Post to the main thread
        manager.postOnMainThread(dismissProgressDialogAction);
    }
}
