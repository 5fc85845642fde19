/*
 * Stores, as a PackedValue in a MutableState, the distance PointMath computes between its two
 * ViewportRect arguments, overwriting the previous value on each call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

public final class DurationUpdater implements Function2 {
    public final MutableState output;

    public DurationUpdater(MutableState output) {
        this.output = output;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long c = PointMath.distance((ViewportRect) obj, (ViewportRect) obj2);
        PackedValue value = new PackedValue(c);
        this.output.setValue(value);
        return Unit.INSTANCE;
    }
}
