/*
 * Compose content lambda that emits a spacer of height 12.0f when the composer lets this group
 * run, and otherwise skips to the group's end.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ContentLambda7 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeContext composer2 = (ComposeContext) obj2;
        int intValue = (Integer) obj3;
        if (composer2.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            Spacers.spacer(composer2, SizeModifiers.height(Modifier.Companion, 12.0f));
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
