/*
 * Zero-argument supplier whose behaviour is picked by kind. Kind 0 reads an animated state with
 * fallbacks, kind 1 returns a Boolean state's value, and any other kind wraps an author caption
 * view's feed item as a section entry.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import flipboard.gui.section.SectionItems;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StateValueFunction implements Function0 {
    public final int kind;
    public final Object target;

    public StateValueFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AnimatedStateHolder animatedStateHolder = (AnimatedStateHolder) obj;
                Object value = animatedStateHolder.valueState.getValue();
                // A stored value wins. Otherwise a NaN from the float provider falls back to the
                // default state, and any other reading is computed with 0 and the default.
                if (value == null) {
                    float current = animatedStateHolder.floatProvider.get();
                    if (Float.isNaN(current)) {
                        return animatedStateHolder.defaultState.getValue();
                    }
                    return animatedStateHolder.compute(current, 0.0f, animatedStateHolder.defaultState.getValue());
                }
                return value;
            case 1:
                Boolean flag = (Boolean) ((MutableState) obj).getValue();
                flag.booleanValue();
                return flag;
            default:
                FeedItem item = ((AuthorCaptionView) obj).getItem();
                if (item != null) {
                    return new SectionItems.FeedItemEntry(item);
                }
                // An unset item throws Kotlin's uninitialized-property exception naming item, so
                // the throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
        }
    }
}
