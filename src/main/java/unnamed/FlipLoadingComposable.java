/*
 * A composable lambda that shows an info banner with the flip loading title and description and
 * the icon it holds. It uses the same changed-flag check as the other composable content: when the
 * composer declines to execute, the group is skipped. Otherwise the two strings are resolved
 * through the composer before the banner is drawn.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class FlipLoadingComposable implements Function3 {
    public final Function0 icon;

    public FlipLoadingComposable(Function0 icon) {
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object columnScope, Object compose, Object changed) {
        LayoutScope scope = (LayoutScope) columnScope;
        ComposerHandle composer = (ComposerHandle) compose;
        int i = ((Integer) changed).intValue();
        scope.getClass();
        if (composer.shouldExecute(i & 1, (i & 0x11) != 16)) {
            MentionComponents.infoBanner(ActivityLookup.stringResource(composer, flipboard.core.R.string.flip_compose_loading_state_flip_title), ActivityLookup.stringResource(composer, flipboard.core.R.string.flip_compose_loading_state_flip_description), this.icon, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
