/*
 * Two-argument callback that ignores its label and position arguments and selects, on its owner,
 * the index fixed at construction.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemSelectAction implements Function2 {
    public final SelectableList owner;
    public final int index;

    public ItemSelectAction(SelectableList owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String label = (String) obj;
        Integer position = (Integer) obj2;
        this.owner.select(this.index);
        return Unit.INSTANCE;
    }
}
