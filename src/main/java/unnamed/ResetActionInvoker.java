/*
 * Draw-behind callback that refreshes the scope, then draws a rect with a brush sized from the
 * drawing height, read as the float in the low 32 bits of the packed size.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class ResetActionInvoker implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        DrawScope drawBehind = (DrawScope) obj;
        drawBehind.getClass();
        drawBehind.refresh();
        DrawRectHelper.drawRect(drawBehind, BrushFactory.forHeight(Float.intBitsToFloat((int) (drawBehind.getPackedSize() & 4294967295L))), 0L, 0L, 0.0f, null, 62);
        return Unit.INSTANCE;
    }
}
