/*
 * Observed-read changes call refresh, so implementers write one handler for both.
 */
package unnamed

import androidx.compose.ui.node.ObserverModifierNode

/**
 * Adds an explicit refresh hook on top of hn3.
 */
interface RefreshingObserverNode : ObserverModifierNode {
    fun refresh()

    override fun onObservedReadsChanged() = refresh()
}
