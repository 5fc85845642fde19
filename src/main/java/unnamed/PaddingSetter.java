/*
 * Padding lambda that holds four float paddings. When it is applied to a ConstraintScope, it
 * writes each padding into the scope's property map under start, top, end and bottom.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaddingSetter implements Function1 {
    public final float startPadding;
    public final float topPadding;
    public final float endPadding;
    public final float bottomPadding;

    public PaddingSetter(float startPadding, float topPadding, float endPadding, float bottomPadding) {
        this.startPadding = startPadding;
        this.topPadding = topPadding;
        this.endPadding = endPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintScope scope = (ConstraintScope) obj;
        scope.getClass();
        PropertyMap properties = scope.properties;
        // Each value is wrapped in a fresh FloatUtils. put takes the value first and the key
        // second.
        properties.put(new FloatUtils(this.startPadding), "start");
        properties.put(new FloatUtils(this.topPadding), "top");
        properties.put(new FloatUtils(this.endPadding), "end");
        properties.put(new FloatUtils(this.bottomPadding), "bottom");
        return Unit.INSTANCE;
    }
}
