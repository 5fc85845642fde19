/*
 * Deferred composable call that asks the AuthorCaptionView to compose a caption row. It passes the
 * captured commentary, id, author name, timestamp and enabled state, using the Composer given as
 * the first invoke argument.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class CommentaryComposer implements Function2 {
    public final AuthorCaptionView presenter;
    public final Commentary commentary;
    public final String commentaryId;
    public final String authorName;
    public final String timestamp;
    public final boolean isEnabled;

    public CommentaryComposer(AuthorCaptionView presenter, Commentary commentary, String commentaryId,
                               String authorName, String timestamp, boolean isEnabled, int unused) {
        this.presenter = presenter;
        this.commentary = commentary;
        this.commentaryId = commentaryId;
        this.authorName = authorName;
        this.timestamp = timestamp;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The flags are the constant 7 (bits 0 to 2 set) rather than a captured mask, so each call
        // feeds the same value into updateChangedFlags.
        int f = RecomposeScopeImplKt.updateChangedFlags(7);
        presenter.composeCaptionRow(commentary, commentaryId, authorName, timestamp, isEnabled, composer, f);
        return Unit.INSTANCE;
    }
}
