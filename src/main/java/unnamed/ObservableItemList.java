/*
 * Extends List with a tail accessor, positional ob1 lookup, listener registration and access to
 * the underlying items.
 */
package unnamed;

import java.util.List;

public interface ObservableItemList extends List {
    lzc getTail();

    ob1 getItemAt(int position);

    void addListener(cm7 listener);

    List<?> getItems();
}
