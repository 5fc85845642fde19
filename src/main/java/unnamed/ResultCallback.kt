/*
 * Routes each draw to onResult with its ContentDrawScope, and measure-result changes to onStart,
 * which does nothing by default.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

interface ResultCallback : DrawModifierNode {
    fun onStart() {}
    fun onResult(result: ContentDrawScope)

    override fun ContentDrawScope.draw() = onResult(this)

    override fun onMeasureResultChanged() = onStart()
}
