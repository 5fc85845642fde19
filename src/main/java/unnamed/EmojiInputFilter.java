/*
 * InputFilter that passes text entering a TextView through EmojiCompat. Once EmojiCompat has
 * loaded, the inserted range of each edit is processed before it reaches the view. While loading
 * is under way or not yet started, the filter returns the input unchanged and registers an
 * EmojiViewRefresher. When EmojiCompat reports initialization, that refresher posts itself to the
 * view's handler and reprocesses the view's whole text, but only if the view is still alive and
 * attached and still carries this filter.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    /**
     * Created on first need and then reused, so repeated edits before loading finishes register
     * the same object rather than new ones.
     */
    public EmojiViewRefresher refresher;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = source;
        TextView textView = this.textView;
        boolean isInEditMode = textView.isInEditMode();
        if (isInEditMode) {
            return result;
        }
        // The values are EmojiCompat's load states: 0 loading, 1 succeeded, 2 failed and 3 default
        // (load not started). The failed state falls to the default branch and leaves the text
        // untouched.
        int purpose = androidx.emoji2.text.EmojiCompat.get().getLoadState();
        switch (purpose) {
            case 0:
            case 3: {
                // Register once so the text is processed again when the callback fires
                androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
                if (this.refresher == null) {
                    this.refresher = new EmojiViewRefresher(textView, this);
                }
                emojiCompat.registerInitCallback(this.refresher);
                return result;
            }
            case 1: {
                // When the source is the very object the view already holds and the destination is
                // empty at 0..0, it is returned as is and not processed here.
                if (dend == 0 && dstart == 0 && dest.length() == 0 && result == textView.getText()) {
                    return result;
                }
                if (result == null) {
                    return result;
                }
                int originalLength = result.length();
                // Only the inserted range is kept, so source "abc" with start 1 and end 3 becomes
                // "bc". A full range keeps the original object.
                if (start != 0 || end != originalLength) {
                    result = result.subSequence(start, end);
                }
                // Integer.MAX_VALUE puts no cap on the number of emoji, and 0 is the default
                // replace strategy.
                result = androidx.emoji2.text.EmojiCompat.get().process(result, 0, result.length(), Integer.MAX_VALUE, 0);
                return result;
            }
            default: {
                return result;
            }
        }
    }

    public static final class EmojiViewRefresher extends androidx.emoji2.text.EmojiCompat.InitCallback implements Runnable {
        /**
         * Weak references let the view and the filter be collected while this callback is still
         * registered with EmojiCompat.
         */
        public final WeakReference viewRef;
        public final WeakReference filterRef;

        public EmojiViewRefresher(TextView textView, EmojiInputFilter filter) {
            this.viewRef = new WeakReference(textView);
            this.filterRef = new WeakReference(filter);
        }

        @Override
        public final void onInitialized() {
            TextView view = (TextView) this.viewRef.get();
            if (view != null) {
                // A view that is not attached to a window has no handler, so nothing is posted and
                // the text stays unprocessed.
                Handler handler = view.getHandler();
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        @Override
        public final void run() {
            TextView view = (TextView) this.viewRef.get();
            InputFilter filter = (InputFilter) this.filterRef.get();
            if (filter != null && view != null) {
                InputFilter[] filters = view.getFilters();
                if (filters != null) {
                    // Only reprocess while this filter is still installed on the view
                    for (int i = 0; i < filters.length; i++) {
                        if (filters[i] == filter) {
                            if (view.isAttachedToWindow()) {
                                CharSequence text = view.getText();
                                androidx.emoji2.text.EmojiCompat emojiCompat = androidx.emoji2.text.EmojiCompat.get();
                                int textLength = text == null ? 0 : text.length();
                                CharSequence processed = emojiCompat.process(text, 0, textLength, Integer.MAX_VALUE, 0);
                                // Getting the same object back means nothing was replaced, so
                                // setText and the selection work are skipped.
                                if (text == processed) {
                                    return;
                                }
                                // Both selection ends are read before setText and then reapplied
                                // to the processed Spannable. If only one end exists and the other
                                // is -1, that end becomes a collapsed cursor.
                                int selectionStart = Selection.getSelectionStart(processed);
                                int selectionEnd = Selection.getSelectionEnd(processed);
                                view.setText(processed);
                                if (processed instanceof Spannable) {
                                    Spannable spannable = (Spannable) processed;
                                    if (selectionStart >= 0 && selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionStart, selectionEnd);
                                    } else if (selectionStart >= 0) {
                                        Selection.setSelection(spannable, selectionStart);
                                    } else if (selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionEnd);
                                    }
                                }
                            }
                            // Returns after the first match, whether or not the view was attached.
                            return;
                        }
                    }
                }
            }
        }
    }
}
