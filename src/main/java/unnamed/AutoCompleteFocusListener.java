/*
 * Looks up the InputMethodManager from the text view's context and asks it to hide the keyboard
 * for that view's window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.core.content.ContextCompat;

/**
 * AutoCompleteTextView焦点监听器
 * 职责: 当标签获取焦点时隐藏软键盘
 */
public final class AutoCompleteFocusListener implements View.OnFocusChangeListener {
    public final AutoCompleteTextView textView;

    public AutoCompleteFocusListener(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        
        if (hasFocus) {
            // The window token comes from the stored text view, not from the v argument.
            final View anchorView = textView;
            Context context = anchorView.getContext();
            InputMethodManager inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
            // The service lookup may return null, and then nothing is hidden.
            if (inputMethodManager != null) {
                // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with the forced flag.
                inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
