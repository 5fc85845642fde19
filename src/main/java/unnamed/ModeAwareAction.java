/*
 * Composable callback that draws a close button from the held enabled flag and provider lambda.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ModeAwareAction implements Function2 {
    public final boolean enabled;
    public final Function0 provider;

    public ModeAwareAction(int i, Function0 function0, boolean z) {
        this.enabled = z;
        this.provider = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags integer is only null-checked and replaced by updateChangedFlags(7)
        // before the button is drawn.
        int flags = RecomposeScopeImplKt.updateChangedFlags(7);
        MentionComponents.closeButton(this.enabled, this.provider, composer, flags);
        return Unit.INSTANCE;
    }
}
