/*
 * A composable body that applies the app theme around dialog content built from the captured
 * fragment when the composer requires work, and skips the rest of the group otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeScaffoldLambda implements Function2 {
    public final ComposeDialogFragment fragment;

    public ComposeScaffoldLambda(ComposeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        int changed = (Integer) obj2;
        // This uses the same change-flag test as the placeholder body: bit 0, and whether the two
        // low bits equal 2, decide whether the group can be skipped.
        if (!composer.shouldRun(changed & 1, (changed & 3) != 2)) {
            composer.skipRest();
        } else {
            ComposeTheme.apply(null, null, ComposableLambdaFactory.create(-214531955, new DialogContentLambda(this.fragment, 0), composer), composer, 384, 3);
        }
        return Unit.INSTANCE;
    }
}
