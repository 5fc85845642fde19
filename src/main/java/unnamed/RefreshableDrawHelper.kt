/*
 * A DrawScope that also offers implementers a refresh call.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

interface RefreshableDrawHelper : DrawScope {
    public fun refresh()
}
