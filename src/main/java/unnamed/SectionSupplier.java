/*
 * Function whose invoke acts by kind. Kind 0 sends Unit through the holder's signal and returns
 * Unit. Any other kind builds an item action for the holder's feed item with flags true and false.
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.section.FeedItemAction;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SectionSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public SectionSupplier(Object source, int n) {
        this.kind = n;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object target = this.source;
        switch (n) {
            default: {
                FeedItem item = ((FeedItemHolder)target).getFeedItem();
                if (item == null) {
                    // A null item throws the uninitialized-property exception before any action is
                    // built.
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }

				return new FeedItemAction.ItemAction(item, true, false);
            }
            // Falls out of the switch to return Unit.
            case 0:
                ((SignalHolder)target).signal.send(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
