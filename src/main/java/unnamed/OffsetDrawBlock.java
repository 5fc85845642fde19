/*
 * Draw lambda that paints the ImageBitmap held in a load state, shifted by a rectangle's x and y,
 * passing the stored size and color filter to the image draw call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.geometry.Rect;

public final class OffsetDrawBlock implements Function1 {
    public final Rect offset;
    public final LoadState layer;
    public final long size;
    public final ColorFilter drawScope;

    public OffsetDrawBlock(Rect offset, LoadState layer, long size, TintFilter drawScope) {
        this.offset = offset;
        this.layer = layer;
        this.size = size;
        this.drawScope = drawScope;
    }

    @Override
    public final Object invoke(Object $this$draw) {
        LoadState loadState = this.layer;
        long size = this.size;
        ColorFilter drawScope = this.drawScope;
        DrawScope drawScope2 = (DrawScope) $this$draw;
        drawScope2.startDraw();
        float f = this.offset.x;
        float f2 = this.offset.y;
        // The translation is undone in the finally block, so an exception while drawing does not
        // leave later drawing in this scope offset.
        drawScope2.getDrawContext().transform.translate(f, f2);
        try {
            // layer.value must hold an ImageBitmap when this runs; any other type fails the cast.
            DrawScopeDefaults.drawImageDefault(drawScope2, (ImageBitmap) loadState.value, 0L, size, 0L, 0L, 0.0f, null, drawScope, 0, 0, 890);
        } finally {
            drawScope2.getDrawContext().transform.translate(-f, -f2);
        }
        return Unit.INSTANCE;
    }
}
