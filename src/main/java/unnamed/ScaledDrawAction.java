/*
 * Draw modifier lambda. It first draws the content, then saves the canvas and scales the draw
 * transform by the held factor horizontally and 0 vertically. It flips the canvas between two
 * translations by zero and draws through DrawRectHelper with the held paint and clip. The finally
 * block restores the canvas and the size captured earlier, even when drawing throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;

public final class ScaledDrawAction implements Function1 {
    public final float scale;
    public final Paint paint;
    public final ClipPath clip;

    public ScaledDrawAction(float f, Paint paint, ClipPath clip) {
        this.scale = f;
        this.paint = paint;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object obj) {
        float scale = this.scale;
        Paint paint = this.paint;
        ClipPath clip = this.clip;
        ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
        // Drawn before the transform is changed, so the content itself stays untransformed.
        contentDrawScope.drawContent();
        DrawContext drawCtx = contentDrawScope.getDrawContext();
        long previousSize = drawCtx.getSize();
        drawCtx.getCanvas().save();
        try {
            DrawTransform transform = drawCtx.transform;
            transform.scale(scale, 0.0f);
            Canvas canvas = ((DrawContext) transform.drawContext).getCanvas();
            canvas.translate(Float.intBitsToFloat(0), Float.intBitsToFloat(0));
            canvas.flip();
            canvas.translate(-Float.intBitsToFloat(0), -Float.intBitsToFloat(0));
            DrawRectHelper.drawClipped(contentDrawScope, paint, clip);
        } finally {
            DrawContextUtils.restore(drawCtx, previousSize);
        }
        return Unit.INSTANCE;
    }
}
