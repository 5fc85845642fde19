/*
 * Composable content for a text button that shows the flag-inappropriate string as a label. The
 * composer is asked, from (flags & 17) != 16 and flags & 1, whether to run the body, and otherwise
 * it skips the content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

public final class FlagContentAction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ButtonContentScope textButton = (ButtonContentScope) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = (Integer) obj3;
        if (composer.shouldExecute((iIntValue & 17) != 16, iIntValue & 1)) {
            ComponentsKt.Label(ResourceStrings.get(composer, flipboard.core.R.string.flag_inappropriate), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles.Defaults) null).body, composer, 0, 0, 65534);
        } else {
            composer.skipContent();
        }
        return Unit.INSTANCE;
    }
}
