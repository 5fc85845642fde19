/*
 * On each click, switches the delegate's edit text between masked and plain display, keeps the
 * cursor position, then asks the delegate to refresh its icon.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class TogglePasswordVisibilityListener implements View.OnClickListener {
    public final PasswordToggleDelegate state;

    public TogglePasswordVisibilityListener(PasswordToggleDelegate state) {
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        PasswordToggleDelegate state = this.state;
        TextView textView = state.editText;
        // Nothing happens while the delegate has no edit text.
        if (textView == null) {
            return;
        }
        int selectionEnd = textView.getSelectionEnd();
        TextView textView2 = state.editText;
        if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            state.editText.setTransformationMethod(null);
        } else {
            state.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // getSelectionEnd returns -1 when there is no selection, and then the cursor is left where
        // the switch put it.
        if (selectionEnd >= 0) {
            state.editText.setSelection(selectionEnd);
        }
        state.updateIconState();
    }
}
