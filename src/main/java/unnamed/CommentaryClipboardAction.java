package unnamed;

import android.content.Context;

import com.flipboard.data.models.Commentary;

/**
 * Copies commentary text to the clipboard; falls back to the note-comment state's text when none
 * is given.
 */
public final class CommentaryClipboardAction implements qf5 {
    public final CommentaryController controller;
    public final Context context;

    public CommentaryClipboardAction(CommentaryController commentaryController, Context context) {
        this.controller = commentaryController;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        Commentary commentary = (Commentary) obj;
        if (commentary == null || (str = commentary.text) == null) {
            NoteCommentState noteCommentState = this.controller.getViewModel().noteCommentState;
            str = noteCommentState != null ? noteCommentState.text : null;
        }
        // Nothing is copied when neither source has text.
        if (str != null) {
            ThemeUtils2.copyText(this.context, str, null);
        }
        return bzc.a;
    }
}
