/*
 * Two-argument function whose behaviour is chosen by the stored variant. Variant 0 writes the
 * packed offset between two ViewportRects into a MutableState. Any other variant renders a UiModel
 * inside a composition, or skips its group when Compose reports nothing changed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class ComposeLambda4 implements Function2 {

    public final int variant;
    public final Object instance;

    public ComposeLambda4(Object obj, int i) {
        this.variant = i;
        this.instance = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Object obj3 = this.instance;
        switch (i) {
            case 0:
                MutableState state = (MutableState) obj3;
                long c = RectMath.offsetBetween((ViewportRect) obj, (ViewportRect) obj2);
                state.setValue(new PackedOffset(c));
                return Unit.INSTANCE;
            default:
                UiModel model = (UiModel) obj3;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The second argument is Compose's change bitmask. The group runs unless its low
                // two bits equal 2, which marks the arguments as unchanged. When shouldExecute
                // says no, skipToGroupEnd keeps the previously emitted content.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    UiModelContent.render(model, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
