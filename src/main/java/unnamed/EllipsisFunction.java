package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Always maps an item to "...", whatever its content.
 */
public final class EllipsisFunction implements Function1 {

    public static final EllipsisFunction INSTANCE = new EllipsisFunction();

    @Override
    public final Object invoke(Object obj) {
        TruncatedItem item = (TruncatedItem) obj;
        // Reads the host's delegated property table, which initializes that class
        PropertyRef<Object>[] properties = DelegateHost.delegatedProperties;
        // Throws when the item is null.
        item.getClass();
        return "...";
    }
}
