/*
 * Bundles a view with its new and old left, top, right and bottom edges.
 */
package unnamed

import android.view.View

data class ViewLayoutChangeEvent(
    val view: View,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val oldLeft: Int,
    val oldTop: Int,
    val oldRight: Int,
    val oldBottom: Int
)
