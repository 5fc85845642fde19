/*
 * A composable lambda that renders the magazine info content for its stored route, or skips to the
 * end of its group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposeRouteLambda implements Function3 {
    public final String route;

    public ComposeRouteLambda(String str) {
        this.route = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerHandle composer = (ComposerHandle) obj2;
        int intValue = (Integer) obj3;
        // The first argument is bit 0 of the flags; the second is false only when bits 0 and 4
        // together equal exactly 16, e.g. flags 17 give true and 16 give false.
        if (composer.shouldExecute(1 & intValue, (intValue & 17) != 16)) {
            MagazineInfoComposables.routeContent(this.route, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
