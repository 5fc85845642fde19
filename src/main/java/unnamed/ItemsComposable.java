/*
 * Compose lambda that renders each list item with 4 units of uniform padding and passes along the
 * shared enabled flag and content callback.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class ItemsComposable implements Function3 {
    public final List items;
    public final boolean enabled;
    public final Function2 content;

    public ItemsComposable(List items, boolean enabled, Function2 content) {
        this.items = items;
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object passInputs, Object passInputs2, Object passInputs3) {
        ComposerImpl composer = (ComposerImpl) passInputs2;
        int p2 = (Integer) passInputs3;
        // The changed flags in the third argument decide whether the body runs: bit 0, and whether
        // the bits under mask 17 equal 16. Otherwise the group is skipped.
        if (composer.shouldExecute(p2 & 1, (p2 & 17) != 16)) {
            for (ItemModel item : (List<ItemModel>) this.items) {
                // A new padded Modifier is built for each item, and 48 is passed as its changed
                // flags.
                ItemComposables.item(item, CommonUtils.applyUniformPadding(Modifier.Companion, 4.0F), this.enabled, this.content, composer, 48);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
