/*
 * A draw callback that draws a default rectangle filled with the captured color into the given
 * draw scope and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerUpdateAction implements Function1 {
    public final ColorLongs colors;

    public PlayerUpdateAction(ColorLongs colors) {
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawRectHelper drawScope = (DrawRectHelper) obj;
        DrawRectHelper.drawRectDefault(drawScope, this.colors.color, 0.0F, 0L, 126);
        return Unit.INSTANCE;
    }
}
