package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ImeDoneListener
implements TextView.OnEditorActionListener {
    public final PinValidatorFragment owner;

    public ImeDoneListener(PinValidatorFragment pinValidatorFragment) {
        this.owner = pinValidatorFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; returning true consumes the action.
        if (n == 6) {
            this.owner.submitPin();
            return true;
        }
        return false;
    }
}
