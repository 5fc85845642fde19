/*
 * Hosts a Compose bar of core actions inside a classic view hierarchy; Content wraps
 * CoreActionsContent in ActionsSurface and passes it this view.
 */
package flipboard.gui.section

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.ActionsSurface
import unnamed.CoreAction
import unnamed.CoreActionStates
import unnamed.CoreActionsContent

class CoreActionsBar(
        context: Context, attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    var onCoreActionClick: ((CoreAction, Boolean, Boolean) -> Unit)? = null

    /**
     * Kept in Compose state, so assigning a new value from view code recomposes content that reads
     * it.
     */
    var coreActionStates: CoreActionStates by mutableStateOf(CoreActionStates(0))

    var centerAllActions: Boolean by mutableStateOf(false)
    var backgroundAlwaysDark: Boolean by mutableStateOf(false)

    @Composable
    override fun Content() {
        ActionsSurface {
            CoreActionsContent(this)
        }
    }

    companion object {
        @JvmField val DEFAULT_FLAGS = 0
    }
}
