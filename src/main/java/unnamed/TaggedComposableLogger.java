/*
 * Three-argument composable lambda that shows its stored string through TextBasic.Text, passing
 * the default values for every other parameter.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class TaggedComposableLogger implements Function3 {
    public final String text;

    public TaggedComposableLogger(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScopeHolder scopeHolder = (ScopeHolder) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // Runs unless the masked flags equal exactly 16: 16 allows a skip, while 0 and 17 both
        // run.
        if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            TextBasic.Text(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
