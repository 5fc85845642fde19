/*
 * A one-argument mapper, chosen by kind. Kind 0 copies a ListState held in a PluginContainer's
 * config into four keyed entries. Any other kind tests whether a Character is '-'.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class ListStateMapper implements Function1 {
    public final int kind;

    public ListStateMapper(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                char c = ((Character)object).charValue();
                return c == '-';
            }
            // Case 0 falls out of the switch to the code below it.
            case 0: 
        }
        PluginContainer pluginContainer = (PluginContainer)object;
        pluginContainer.getClass();
        ListState listState = (ListState)pluginContainer.config;
        // Items and selections are copied with toList, so the entries hold snapshots taken now
        // rather than the state's live collections.
        List items = CollectionsKt.toList(listState.items);
        List selectedItems = CollectionsKt.toList(listState.selectedItems);
        boolean enabled = listState.enabled;
        ListStateSuspend.EnabledState enabledState = new ListStateSuspend.EnabledState(enabled, null);
        pluginContainer.addEntry(EnabledKeys.Enabled, enabledState);
        ListStateSuspend.ItemsState itemsState = new ListStateSuspend.ItemsState(items, null);
        pluginContainer.addEntry(ItemsKeys.Items, itemsState);
        // The same selectedItems snapshot backs both the Primary and the Secondary entry.
        pluginContainer.addEntry(MiscHelpers.Primary, new ListStateSuspend.PrimaryState(selectedItems, null));
        ListStateSuspend.SecondaryState secondaryState = new ListStateSuspend.SecondaryState(selectedItems, null);
        pluginContainer.addEntry(SecondaryKeys.Secondary, secondaryState);
        return Unit.INSTANCE;
    }
}
