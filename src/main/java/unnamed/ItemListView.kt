/*
 * Implementers redraw their items whenever refresh is called.
 */
package unnamed

/**
 * A list view that can redraw its items.
 */
interface ItemListView {
    fun refresh()
}
