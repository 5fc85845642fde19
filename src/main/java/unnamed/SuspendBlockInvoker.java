/*
 * Compose lambda with an empty body: it asks the composer whether to execute, using its integer
 * argument's low bits, and skips to the group end if not.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendBlockInvoker implements Function2 {
    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int n = (Integer) object2;
        // Example: n = 2 gives (n & 3) == 2, so false is passed with n & 1 = 0.
        if (!composer.shouldExecute((n & 3) != 2, n & 1)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
