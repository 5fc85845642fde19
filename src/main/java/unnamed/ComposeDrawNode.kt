/*
 * A modifier node that runs a draw block once, keeps the resulting DrawResult in a shared
 * DrawStateHolder, and replays it on each later draw. The constructor registers the node and a
 * lazy graphics-context provider with the holder. Every teardown or refresh hook goes through
 * dispose. Dispose frees graphics layers, clears the stored result and resets the drawn flag, so
 * the next draw rebuilds the result.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

// Compose Draw Node implementation
internal class ComposeDrawNode(
    private val drawState: DrawStateHolder,
    var onDrawBlock: OnDrawCallback
) : Modifier.Node(),
    DrawModifierNode,
    RefreshingObserverNode,
    DensityProvider {

    /**
     * True once a DrawResult has been built; only dispose clears it.
     */
    private var drawn = false
    private var graphicsHolder: TrackingGraphicsContext? = null

    init {
        drawState.node = this
        drawState.graphicsContextProvider = { getGraphicsHolder() }
    }

    private fun getGraphicsHolder(): TrackingGraphicsContext {
        // Created lazily. When its delegate is null, earlier layers are released before the
        // owner's graphics context is attached.
        val holder = graphicsHolder ?: TrackingGraphicsContext().also { graphicsHolder = it }

        if (holder.delegate == null) {
            val context = requireOwner().graphicsContext
            holder.disposeAll()
            holder.delegate = context
        }

        return holder
    }

    override fun dispose() {
        graphicsHolder?.disposeAll()
        drawn = false
        drawState.result = null
        PromoHelper.showIfEnabled(this)
    }

    override fun clearGraphics() {
        graphicsHolder?.disposeAll()
    }

    override fun onDetach() {
        dispose()
    }

    override fun onReset() {
        dispose()
    }

    override fun onRelease() {
        dispose()
    }

    override fun getDensity(): Density = requireLayoutNode().density

    override fun getLayoutDirection(): LayoutDirection = requireLayoutNode().layoutDirection

    override fun refresh() {
        dispose()
    }

    override fun onClose() {
        dispose()
    }

    override fun getSize(): Long = requireCoordinator(4).size.toSize()

    override fun ContentDrawScope.drawContent() {
        if (!drawn) {
            drawState.result = null

            // Reads made inside the draw block are observed for this node. The block is expected
            // to set drawState.result, otherwise the check below throws.
            DrawObserver.observeReads(this@ComposeDrawNode, DrawBlockCallback(this@ComposeDrawNode, drawState))

            if (drawState.result == null) {
                throw newValidated("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        drawState.result!!.block(this)
    }
}
