/*
 * Placement lambda that casts its argument to a PlacementScope, places nothing and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;

public final class ConsumeResultFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope result = (Placeable.PlacementScope) obj;
        return Unit.INSTANCE;
    }
}
