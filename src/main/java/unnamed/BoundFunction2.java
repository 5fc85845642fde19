/*
 * Captures a label, mode, timestamp, level and changed flags so that a Compose recomposition can
 * rerun TruncatedTextKt.LabelRow later. invoke casts its first argument to the Composer and
 * ignores the second.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Calls TruncatedTextKt.LabelRow with the captured values.
 */
public final class BoundFunction2 implements Function2 {
    public final int changed;
    public final int mode;
    public final String label;
    public final long timestamp;
    public final int level;

    /**
     * The constructor takes its arguments as mode, changed, level, timestamp, label, which is not
     * the field order, so callers must follow this signature.
     */
    public BoundFunction2(int mode, int changed, int level, long timestamp, String label) {
        this.label = label;
        this.mode = mode;
        this.timestamp = timestamp;
        this.changed = changed;
        this.level = level;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer uiComposer = (Composer) composer;
        // Setting bit 0 of changed before updateChangedFlags changes the flags the rerun call
        // receives.
        TruncatedTextKt.LabelRow(label, mode, timestamp, uiComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), level);
        return Unit.INSTANCE;
    }
}
