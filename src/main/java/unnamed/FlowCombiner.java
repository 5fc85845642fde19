/*
 * Two-argument function that turns a packed size and a layout direction into a packed offset whose
 * horizontal part comes from the stored alignment.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;

public final class FlowCombiner implements Function2 {
    public final Alignment.Horizontal mapper;

    public FlowCombiner(Alignment.Horizontal horizontal) {
        this.mapper = horizontal;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SizeValue size = (SizeValue) obj;
        LayoutDirection layoutDirection = (LayoutDirection) obj2;
        // The width sits in the upper 32 bits of the packed size.
        int width = (int) (size.packedValue >> 32);
        // Aligning a zero-size item within that width gives the x position; shifting it into the
        // upper 32 bits leaves the lower half, the y part, at zero.
        long packedOffset = (long) this.mapper.align(0, width, layoutDirection) << 32;
        return new OffsetUtilsKt(packedOffset);
    }

}
