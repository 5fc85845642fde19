/*
 * Handles the keyboard action on the account login form: a valid field either submits the form or
 * moves on, depending on whether the current step is the final one. When a key event is present,
 * only its ACTION_DOWN acts. The matching key-up still returns true, so it is consumed without a
 * second step.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import flipboard.activities.AccountLoginActivity;

public final class LoginEditorActionListener2 implements TextView.OnEditorActionListener {
   public final AccountLoginActivity activity;

   public LoginEditorActionListener2(AccountLoginActivity accountLoginActivity) {
      this.activity = accountLoginActivity;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      AccountLoginActivity.Companion launcher = AccountLoginActivity.Companion;
      AccountLoginActivity accountLoginActivity = this.activity;
      // "Next" action or Enter key, and no validation error on the input
      boolean fieldValidated = ((actionId == 5 || (event != null) && event.getKeyCode() == 66) && accountLoginActivity.getInputLayout().getError() == null);
      // A null event comes from the IME action itself and acts at once.
      if (fieldValidated && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
         // On the last step the login is submitted; otherwise the form advances.
         if ((accountLoginActivity.getCurrentState().step == accountLoginActivity.finalStep)) {
            // performLogin runs only when the step equals finalStep; on any earlier step
            // goToNextStep runs instead.
            accountLoginActivity.performLogin();
         } else {
            accountLoginActivity.goToNextStep();
         }
      }
      // Returns true only when handled, so other keys keep their default behaviour.
      return fieldValidated;
   }
}
