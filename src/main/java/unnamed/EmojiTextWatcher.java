/*
 * Runs EmojiCompat over text as it is typed into an EditText. When the library has loaded, only
 * the changed range is processed. While it is still loading, a shared task is registered as an
 * init callback; once called, it posts itself to the view's handler and processes the whole text,
 * keeping the selection.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean emojiEnabled;
    /**
     * Created on first need and then reused for later registrations.
     */
    public EditTextProcessTask emojiTask;

    public static final class EditTextProcessTask extends EmojiCompat.InitCallback implements Runnable {
        /**
         * A weak reference, so a pending init callback does not keep the EditText alive; once the
         * reference is cleared, the task does nothing.
         */
        public final WeakReference<EditText> textRef;

        public EditTextProcessTask(EditText editText) {
            this.textRef = new WeakReference<>(editText);
        }

        @Override
        public final void onInitialized() {
            EditText editText = this.textRef.get();
            if (editText != null) {
                // getHandler is null when the view is detached, and then the processing is
                // dropped.
                Handler handler = editText.getHandler();
                if (handler != null) {
                    // Posting runs the processing on the view's handler thread rather than on the
                    // thread that delivered the init callback.
                    handler.post(this);
                }
            }
        }

        @Override
        public final void run() {
            EmojiTextWatcher.applyEmojiSpans(this.textRef.get(), 1);
        }
    }

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.emojiEnabled = true;
    }

    /**
     * Work happens only when i is 1 and the view is attached; the task always passes 1.
     */
    public static void applyEmojiSpans(EditText editText, int i) {
        if (i == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            // The selection is saved before processing and restored afterwards. If only one end is
            // valid, a collapsed cursor is set at that end.
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            // Covers the whole text from 0 to its length, with the emoji count capped only by
            // Integer.MAX_VALUE.
            EmojiCompat.get().process(editableText, 0, editableText == null ? 0 : editableText.length(), Integer.MAX_VALUE, 0);
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editableText, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Skipped in the layout editor, when disabled, before EmojiCompat is configured, when the
        // edit removed more characters than it added (i2 > i3), and when the text cannot hold
        // spans.
        if (this.editText.isInEditMode() || !this.emojiEnabled || !EmojiCompat.isConfigured() || i2 > i3 || !(charSequence instanceof Spannable)) {
            return;
        }
        int c = EmojiCompat.get().getLoadState();
        // EmojiCompat states: 1 succeeded, 2 failed, 0 loading, 3 not yet started. Failure does
        // nothing, while 0 and 3 fall through to register the callback.
        if (c != 0) {
            if (c == 1) {
                // Only the changed range is processed: typing 2 characters at position 5 processes
                // 5 to 7.
                EmojiCompat.get().process((Spannable) charSequence, i, i3 + i, Integer.MAX_VALUE, 0);
                return;
            } else if (c != 3) {
                return;
            }
        }
        EmojiCompat compat = EmojiCompat.get();
        if (this.emojiTask == null) {
            this.emojiTask = new EditTextProcessTask(this.editText);
        }
        compat.registerInitCallback(this.emojiTask);
    }
}
