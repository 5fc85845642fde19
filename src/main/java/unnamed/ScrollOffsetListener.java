/*
 * Converts a scheduled event's packed value into a single-axis drag delta. The value is scaled by
 * -1 when the owner is reversed, the float for the owner's orientation is unpacked, and that float
 * is passed to the drag callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.gestures.Orientation;

public final class ScrollOffsetListener implements Function1 {
    public final DragCallback dragScope;
    public final ScrollOwner owner;

    public ScrollOffsetListener(DragCallback dragScope, ScrollOwner draggable2DNode) {
        this.dragScope = dragScope;
        this.owner = draggable2DNode;
    }

    @Override
    public final Object invoke(Object obj) {
        // Despite the name, delayMillis is used below as two packed 32-bit float halves, not as a
        // duration.
        long duration = ((TimerEvent2.Scheduled) obj).delayMillis;
        ScrollOwner owner = this.owner;
        // The reversed flag flips the sign of the delta before it reaches the callback.
        long scaled = SafeMath.scale(duration, owner.reversed ? -1.0F : 1.0F);
        Orientation orientation = owner.orientation;
        DraggableDefaults.Companion companion = DraggableDefaults.Companion;
        // Vertical reads the low 32 bits of the packed value, otherwise the high 32 bits
        float delta = Float.intBitsToFloat((int) (orientation == Orientation.Vertical ? scaled & 0xffffffffL : scaled >> 32));
        this.dragScope.onDelta(delta);
        return Unit.INSTANCE;
    }
}
