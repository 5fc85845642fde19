/*
 * The weak reference lets the view be collected; get may then return null.
 */
package unnamed

import java.lang.ref.WeakReference

/**
 * Holds its [ItemListView] weakly.
 */
class ListViewHandler(view: ItemListView) {
    @JvmField
    val viewRef = WeakReference(view)
}
