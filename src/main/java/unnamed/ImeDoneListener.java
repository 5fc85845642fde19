/*
 * Submits the owner's PIN when the keyboard's Done action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ImeDoneListener
implements TextView.OnEditorActionListener {
    public final PinValidatorFragment owner;

    public ImeDoneListener(PinValidatorFragment pinValidatorFragment) {
        this.owner = pinValidatorFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // Returning true consumes the action.
        if (n == EditorInfo.IME_ACTION_DONE) {
            this.owner.submitPin();
            return true;
        }
        // Any other action is left unconsumed, so the text view applies its default handling.
        return false;
    }
}
