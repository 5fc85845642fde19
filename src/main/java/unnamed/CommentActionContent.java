/*
 * A composable lambda that draws the label for one comment action. invoke receives the layout
 * scope, the composer and the changed flags. It either draws a Label with the action's string or
 * skips the group. getLabelResId chooses which string resource goes with the action's type.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CommentActionContent implements Function3 {
    public final CommentActionItem action;

    public CommentActionContent(CommentActionItem action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object columnScope, Object compose, Object changed) {
        LayoutScope scope = (LayoutScope) columnScope;
        ComposerHandle composer = (ComposerHandle) compose;
        int i = ((Integer) changed).intValue();
        scope.getClass();
        // The second argument is false only when bit 4 of changed is set and bit 0 is clear. For
        // example, changed = 16 gives false, while 17 or 0 give true. When the composer declines,
        // the group is skipped instead of drawn.
        if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
            Integer labelResId = getLabelResId(this.action.type);
            // With no label resource, nothing is drawn and null is returned instead of Unit.
            if (labelResId == null) {
                return null;
            }
            ComponentsKt.Label(ActivityLookup.stringResource(composer, labelResId), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LabelDefaults.Values) null).style, composer, 0, 0, 65534);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps each of the five action types to its string resource. Any other value reaches
     * Unreachable.unsupported, and null follows if that call returns.
     */
    private final Integer getLabelResId(CommentActionType actionType) {
        switch (actionType) {
            case COPY: {
                return flipboard.core.R.string.copy_button;
            }

            case BLOCK: {
                return flipboard.core.R.string.block_user_confirm_button;
            }

            case REMOVE: {
                return flipboard.core.R.string.action_sheet_remove_comment;
            }

            case REPORT: {
                return flipboard.core.R.string.flag_inappropriate;
            }

            case MUTE: {
                return flipboard.core.R.string.hide_confirm_button;
            }

            default:
                Unreachable.unsupported();
                return null;
        }
    }
}
