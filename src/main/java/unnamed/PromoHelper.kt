/*
 * Invalidates the callback's drawing only while its node is attached.
 */
package unnamed

import androidx.compose.ui.node.invalidateDraw

object PromoHelper {
    fun showIfEnabled(resultCallback: ResultCallback) {
        if (resultCallback.node.isAttached) {
            resultCallback.invalidateDraw()
        }
    }
}
