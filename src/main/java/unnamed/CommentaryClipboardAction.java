/*
 * Works as a one-argument callback that takes a Commentary or null. It resolves the text, copies
 * it through UiUtils and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import com.flipboard.data.models.Commentary;

/**
 * Copies commentary text to the clipboard; falls back to the draft comment's text when none
 * is given.
 */
public final class CommentaryClipboardAction implements Function1 {
    public final CommentaryViewModel controller;
    public final Context context;

    public CommentaryClipboardAction(CommentaryViewModel commentaryController, Context context) {
        this.controller = commentaryController;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        Commentary commentary = (Commentary) obj;
        // The fallback runs when the commentary is null or its text is null; for example, a
        // commentary with no text and a draft reading "hi" copies "hi".
        if (commentary == null || (str = commentary.getText()) == null) {
            Commentary draft = this.controller.getDraftCommentary();
            str = draft != null ? draft.getText() : null;
        }
        // When neither source has text, nothing is copied and the call still completes normally.
        if (str != null) {
            UiUtils.copyText(this.context, str, null);
        }
        return Unit.INSTANCE;
    }
}
