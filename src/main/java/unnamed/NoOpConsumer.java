/*
 * Placement callback that places nothing: it only casts its argument to a PlacementScope and
 * returns Unit.
 */
package unnamed;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpConsumer implements Function1 {
    @Override
    public final Object invoke(Object layoutResult) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) layoutResult;
        return Unit.INSTANCE;
    }
}
