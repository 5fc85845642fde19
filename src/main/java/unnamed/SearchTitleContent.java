/*
 * Draws the search title label in a Composable lambda, or skips its group when Compose says it
 * needn't run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SearchTitleContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Runs the body when the low two flag bits are not 2 or when shouldExecute still asks for
        // it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The label text is a string resource, styled by a ScreenShape built with sp(14) and
            // sp(20).
            ComponentsKt.Label(ActivityLookup.stringResource(composer, flipboard.core.R.string.add_more_search_title), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, new ScreenShape(0L, TextUnits.sp(14), null, null, null, 0L, 0, TextUnits.sp(20), 16646141), composer, 0, 1572864, 65534);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
