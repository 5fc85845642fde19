/*
 * Compose content that shows a confirmation message formatted with one argument taken from the
 * host's UI state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ToxicCommentConfirmation implements Function2 {
    public final CommentComposerViewModel host;

    public ToxicCommentConfirmation(CommentComposerViewModel host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        // The first argument is false only when changedArg & 3 equals 2; in that case the group
        // may be skipped. When the body does run, the argument is read from the current UI state
        // each time.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            int messageRes = flipboard.core.R.string.toxic_comment_confirmation_message;
            TruncatedTextKt.LabelRow(ActivityLookup.formattedString(messageRes,
                    new Object[]{this.host.uiState().confirmationArgument.invoke()}, composer), 0, 0L, composer, 0, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
