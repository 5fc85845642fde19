/*
 * A composable body that renders the browser URL placeholder string with a text style built from
 * sp values of 16 and 20, or skips the group when the composer says no work is needed.
 */
package unnamed;

import kotlin.Unit;
import flipboard.core.R;
import kotlin.jvm.functions.Function2;

public final class BrowserPlaceholderLambda implements Function2 {
    public BrowserPlaceholderLambda() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        int changed = (Integer) obj2;
        // The low bit of the change flags and whether the two low bits differ from 2 decide
        // whether this group must run; otherwise the rest of the group is skipped.
        if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
            int placeholderRes = R.string.flip_compose_browser_url_placeholder_text;
            TextBasic.render(ActivityLookup.stringResource(composer, placeholderRes), null, 0L, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, new ScreenShape(0L, TextUnits.sp(16), null, null, null, 0L, 0, TextUnits.sp(20), 16646141),
                    composer, 0, 1572864, 65534);
        } else {
            composer.skipRest();
        }
        return Unit.INSTANCE;
    }
}
