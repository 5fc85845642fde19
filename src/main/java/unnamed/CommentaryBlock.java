/*
 * Compose content lambda that renders the menu entries for one commentary. A text entry appears
 * when the commentary has text, like, reply and share entries appear unless readOnly, and an
 * action entry appears when an action callback was given. Each click handler is cached in the
 * composer's remembered slots and rebuilt only when its inputs change. Every branch, including the
 * empty ones, opens and closes its own replace group, so the slot layout stays aligned across
 * recompositions. All handlers share the expanded state.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import android.content.Context;

import com.flipboard.data.models.Commentary;
import androidx.compose.runtime.Composer;

public final class CommentaryBlock implements Function3 {
    public final Commentary commentary;
    public final Context context;
    public final boolean readOnly;
    public final Function0 onCommentaryAction;
    public final vq8 expanded;
    public final vq8 likeCount;
    public final vq8 replyCount;
    public final vq8 shareCount;

    public CommentaryBlock(Commentary commentary, Context context, boolean readOnly,
                           Function0 onCommentaryAction, vq8 expanded,
                           vq8 likeCount, vq8 replyCount, vq8 shareCount) {
        this.commentary = commentary;
        this.context = context;
        this.readOnly = readOnly;
        this.onCommentaryAction = onCommentaryAction;
        this.expanded = expanded;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.shareCount = shareCount;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        vt1 scope = (vt1) scopeArg;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedArg;
        scope.getClass();
        // The first argument is false only when changedArg & 17 equals 16; for example, 16 or 18
        // both give 16. When shouldExecute returns false, the whole body is skipped through
        // skipToGroupEnd.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            Commentary commentary = this.commentary;
            String text = commentary.text;
            vq8 expandedState = this.expanded;
            Object empty = Composer.Companion.getEmpty();
            if (text != null) {
                composer.startReplaceGroup(-1681662695);
                Context context = this.context;
                // The non-short-circuit | makes both changed calls run every time. Each call
                // consumes a composer slot, so skipping one would shift the slots that follow.
                boolean changed = composer.changed(context) | composer.changedInstance(text);
                Object textClick = composer.rememberedValue();
                // The handler is rebuilt when the context or the text differs, or on first
                // composition when the slot still holds the empty sentinel.
                if (changed || textClick == empty) {
                    textClick = new CommentaryTextItemClick(context, text, expandedState);
                    composer.updateRememberedValue(textClick);
                }
                gv.b((Function0) textClick, null, false, null, CommentaryMenuItems.textItem, composer, 196608, 30);
                composer.endReplaceGroup();
            } else {
                // An empty group with a different key keeps the no-text case structurally distinct
                // from the text case.
                composer.startReplaceGroup(-1681322501);
                composer.endReplaceGroup();
            }
            if (!this.readOnly) {
                composer.startReplaceGroup(-1681257990);
                // The like, reply and share handlers are compared only against the empty sentinel.
                // They are therefore created once for this group and keep the expanded and counter
                // states captured at that first composition.
                Object likeClick = composer.rememberedValue();
                if (likeClick == empty) {
                    likeClick = new LikeItemClick(expandedState, likeCount);
                    composer.updateRememberedValue(likeClick);
                }
                gv.b((Function0) likeClick, null, false, null, CommentaryMenuItems.likeItem, composer, 196614, 30);
                Object replyClick = composer.rememberedValue();
                if (replyClick == empty) {
                    replyClick = new ReplyItemClick(expandedState, replyCount);
                    composer.updateRememberedValue(replyClick);
                }
                gv.b((Function0) replyClick, null, false, null, CommentaryMenuItems.replyItem, composer, 196614, 30);
                Object shareClick = composer.rememberedValue();
                if (shareClick == empty) {
                    shareClick = new ShareItemClick(expandedState, shareCount);
                    composer.updateRememberedValue(shareClick);
                }
                gv.b((Function0) shareClick, null, false, null, CommentaryMenuItems.shareItem, composer, 196614, 30);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1680272965);
                composer.endReplaceGroup();
            }
            Function0 action = this.onCommentaryAction;
            if (action != null) {
                composer.startReplaceGroup(-1680224791);
                // The action handler is rebuilt whenever a different callback instance is passed
                // in, so a new lambda from the caller replaces the cached one.
                boolean actionChanged = composer.changedInstance(action);
                Object actionClick = composer.rememberedValue();
                if (actionChanged || actionClick == empty) {
                    actionClick = new CommentaryActionItemClick(action, expandedState);
                    composer.updateRememberedValue(actionClick);
                }
                gv.b((Function0) actionClick, null, false, null, CommentaryMenuItems.actionItem, composer, 196608, 30);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1679899973);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
