/*
 * Draws the fetching-error row: an icon row whose content is a remembered composable lambda built
 * from the state and the cancel action.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class FetchingErrorContent implements gg5 {
    public final ComposeState state;
    public final of5 onCancel;

    public FetchingErrorContent(ComposeState state, of5 onCancel) {
        this.state = state;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // The row is drawn unless the changed bits say the inputs are unchanged and the composer
        // allows skipping; for example, changed = 16 gives 16 & 17 = 16, so the first argument is
        // false.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            MentionComponents.iconRow(ComposableLambdaKt.rememberComposableLambda(-387149076, true, new StateRowContent(0, this.state, this.onCancel), composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return bzc.a;
    }
}
