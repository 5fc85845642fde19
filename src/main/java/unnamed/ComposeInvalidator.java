/*
 * Calls the stored content's render with the incoming composer, so Compose can use this object as
 * a restart block that draws the same content again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ComposeInvalidator implements Function2 {
    public final ComposableContent content;
    public final int changed;

    public ComposeInvalidator(ComposableContent content, int changed) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The second argument is only null-checked. The flags come from the captured changed value
        // with bit 1 forced on, passed through the runtime's updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        this.content.render(composer, flags);
        return Unit.INSTANCE;
    }
}
