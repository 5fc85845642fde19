/*
 * Placement action that centres a Placeable inside a container of the stored width and height.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;

public final class CenterChildAction implements Function1 {

    public final int containerWidth;
    public final Placeable placeable;
    public final int containerHeight;

    /**
     * Arguments come in the order width, height, placeable, which differs from the field order.
     */
    public CenterChildAction(int containerWidth, int containerHeight, Placeable placeable) {
        this.containerWidth = containerWidth;
        this.placeable = placeable;
        this.containerHeight = containerHeight;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.Placer placer = (Placeable.Placer) obj;
        Placeable placeable = this.placeable;
        int i = placeable.width;
        // Each offset is half the leftover space, rounded. A 41-wide child in 100 gives
        // round(29.5) = 30, and a child larger than the container gets a negative offset.
        Placeable.Placer.place(placer, placeable, Math.round((this.containerWidth - i) / 2.0f), Math.round((this.containerHeight - placeable.height) / 2.0f));
        return Unit.INSTANCE;
    }
}
