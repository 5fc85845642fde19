/*
 * Re-runs a composable through ComposeHelpers.rerunBlock with the modifier, holder and flags
 * captured at creation, when Compose invokes it with a Composer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposeRerunBlock implements Function2 {
    public final Modifier modifier;
    public final ComposeHolder holder;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeRerunBlock(Modifier modifier, ComposeHolder holder, int i, int i2) {
        this.modifier = modifier;
        this.holder = holder;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ORs the low bit into the stored flags and passes them through updateChangedFlags before
        // the call; the second invoke argument is not read.
        int changed = Flags.updateChangedFlags(this.changedFlags | 1);
        ComposeHelpers.rerunBlock(this.modifier, this.holder, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
