/*
 * A two-member contract: a view property and a cancel call.
 */
package unnamed

import android.view.View

/**
 * A running feed shown in itemView; cancel stops it.
 */
interface Feed {
    val itemView: View

    fun cancel()
}
