/*
 * Wraps a fixed text in a three-argument composable lambda. The lambda renders the text with
 * TextBasic defaults, or skips its group when the composer reports that the call need not execute.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class TextComposable implements Function3 {
    public final String text;

    public TextComposable(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ItemScope scope = (ItemScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // getClass makes a null item scope fail with a NullPointerException.
        scope.getClass();
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            TextBasic.render(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
