/*
 * Composable content that shows the localized are_you_sure string as plain text and skips work
 * when the changed flags allow it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class DeleteConfirmContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // When the low two bits equal 2 and skipping is allowed, the text is not re-emitted.
        boolean shouldRun = composer.shouldExecute((intValue & 3) != 2, intValue & 1);
        if (shouldRun) {
            ComponentsKt.text(ActivityLookup.getString(composer, flipboard.core.R.string.are_you_sure), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
