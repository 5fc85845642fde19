package unnamed;

/**
 * Receives item clicks and state changes, each with the item's index.
 */
public interface ItemActionListener {
    void onItemClicked(ListItem item, int i);
    void onItemStateChanged(ListItem item, int i, boolean value);
}
