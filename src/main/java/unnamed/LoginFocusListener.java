/*
 * Focus listener for the account login screen that validates one text input layout when focus is
 * lost, and does nothing when focus is gained.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import flipboard.activities.AccountLoginActivity;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final AccountLoginActivity activity;

    public LoginFocusListener(AccountLoginActivity accountLoginActivity) {
        this.activity = accountLoginActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        AccountLoginActivity.Companion launcher = AccountLoginActivity.Companion;
        if (z) {
            return;
        }
        AccountLoginActivity accountLoginActivity = this.activity;
        // The layout comes from the activity's delegate, read with the property delegate at index
        // 18, and is passed to the activity's input validator.
        accountLoginActivity.getInputValidator().validate((TextInputLayout) accountLoginActivity.inputLayoutDelegate.getValue(accountLoginActivity, AccountLoginActivity.propertyDelegates[18]));
    }
}
