/*
 * A one-argument function whose type picks the behavior. Case 0 draws the scope's content and then
 * fills a rectangle's bounds with a brush on top. Any other type passes the argument to two
 * functions in turn.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComposeLambda6 implements Function1 {
    public final int type;
    public final Object first;
    public final Object second;

    public ComposeLambda6(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                ShapeOutline.Rectangle rectangle = (ShapeOutline.Rectangle) first;
                FillBrush brush = (FillBrush) second;
                DrawingScope drawingScope = (DrawingScope) obj;
                // Content is drawn first, so the rectangle fill is painted over it rather than
                // under it.
                drawingScope.drawContent();
                DrawRectHelper.drawRect(drawingScope, rectangle.bounds, brush, 0.0f, null, 60);
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) first;
                Function1 function12 = (Function1) second;
                // The first function always runs before the second, and an exception from the
                // first stops the second from running.
                function1.invoke(obj);
                function12.invoke(obj);
                return Unit.INSTANCE;
        }
    }
}
