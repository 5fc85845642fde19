/*
 * Mutable holder for an active flag and for primary and secondary DrawContexts, each with its own
 * Callback2 queue.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawContext

internal class RequestQueueState {
    var isActive: Boolean = false
    var primary: DrawContext? = null
    var primaryQueue: Callback2<DrawContext>? = null
    var secondary: DrawContext? = null
    var secondaryQueue: Callback2<DrawContext>? = null
}
