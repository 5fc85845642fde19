/*
 * A callback that takes an item-list scope and appends the session's current entry to it,
 * returning null rather than a result value.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class AccountSessionAction implements Function1 {
    public final SessionState session;
    public final List items;
    public final ListOwner owner;

    public AccountSessionAction(ListOwner owner, TypeAttributes typeAttributes, SessionState session, List items, boolean enabled) {
        this.session = session;
        this.items = items;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        ItemListScope scope = (ItemListScope) obj;
        ContentEntry entry = session.current();
        // When the session has no current entry, nothing is added and the scope stays unchanged.
        if (entry != null) {
            scope.addEntry(entry);
        }
        return null;
    }
}
