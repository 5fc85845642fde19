/*
 * List that also tracks a current selection, which can be set by index or cleared, and exposes its
 * backing items.
 */
package unnamed;

import java.util.List;

public interface SelectableList extends List {
    Object getSelectedItem();

    void clearSelection();

    void select(int index);

    List<?> getItems();
}
