package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.Modifier

class CallbackModifierNode(
) : Modifier.ModifierElement(), ResultCallback {
    /**
     * This must be assigned before onResult runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: (DrawScope.() -> Unit)

    override fun onResult(scope: DrawScope2) {
        callback(scope)
    }
}
