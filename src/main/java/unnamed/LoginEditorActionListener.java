package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import flipboard.activities.AccountLoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final AccountLoginActivity activity;

    public LoginEditorActionListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    // Submits on the "done" action or the enter key, as long as neither input shows an error.
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled;
        AccountLoginActivity.Companion companion = AccountLoginActivity.Companion;
        AccountLoginActivity activity = this.activity;
        // Action id 6 is IME done and key code 66 is enter; either triggers submission only when
        // both inputs have no error set.
        if ((actionId == 6 || (keyEvent != null && keyEvent.getKeyCode() == 66)) && activity.getUsernameInput().getError() == null && activity.getPasswordInput().getError() == null) {
            handled = true;
        } else {
            handled = false;
        }
        // A hardware Enter calls this for its key-down and its key-up; only the key-down submits.
        if (handled && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.submitLogin();
        }
        // Returning false leaves the event to default handling.
        return handled;
    }
}
