/*
 * Forwards each onResult call to a draw lambda, running it with the given ContentDrawScope as its
 * DrawScope receiver.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.Modifier

class CallbackModifierNode(
) : Modifier.Node(), ResultCallback {
    /**
     * Must be assigned before onResult runs; otherwise reading it throws.
     */
    lateinit var callback: (DrawScope.() -> Unit)

    override fun onResult(scope: ContentDrawScope) {
        callback(scope)
    }
}
