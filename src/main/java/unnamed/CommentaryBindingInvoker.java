/*
 * Deferred composable call that re-invokes CommentaryUi.CommentaryItem with the captured
 * commentary, texts, active state and callbacks. The runtime calls invoke with a Composer as the
 * first argument, and the second argument is ignored. Each stored field is forwarded unchanged,
 * along with the changed flags after bit 0 is set.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class CommentaryBindingInvoker implements Function2 {
    public final Commentary commentary;
    public final String title;
    public final String subtitle;
    public final String body;
    public final String linkUrl;
    public final boolean isActive;
    public final Function1 onClick;
    public final Function1 onLike;
    public final Function1 onShare;
    public final Function1 onDelete;
    public final Function0 onReply;
    /**
     * This is the changed-flags mask from the original call. It is reused on every re-invocation
     * instead of being recomputed.
     */
    public final int changedFlags;

    public CommentaryBindingInvoker(Commentary commentary, String title, String subtitle, String body,
                                     String linkUrl, boolean isActive, Function1 onClick, Function1 onLike,
                                     Function1 onShare, Function1 onDelete, Function0 onReply, int changedFlags) {
        this.commentary = commentary;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.linkUrl = linkUrl;
        this.isActive = isActive;
        this.onClick = onClick;
        this.onLike = onLike;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onReply = onReply;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // ORing in 1 sets the lowest bit before updateChangedFlags runs; for example, a stored
        // mask of 6 becomes 7 and a mask of 7 stays 7.
        int f = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CommentaryUi.INSTANCE.CommentaryItem(commentary, title, subtitle, body, linkUrl, isActive, onClick, onLike, onShare, onDelete, onReply, composer, f, 0);
        return Unit.INSTANCE;
    }
}
