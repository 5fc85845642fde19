/*
 * Delegates to a FocusTargetModifierNode and pins itself in the current PinnableContainer while
 * focused. This keeps the focused item retained by that container. The pin is taken on gaining
 * focus and released on losing focus or on detach. If the observed container changes while
 * focused, the pin is moved to the new one.
 */
package unnamed

import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads

class FocusRestorer : DelegatingNode(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    /**
     * Non-null only while focused inside a container. It is released before being replaced or
     * cleared, so no pin leaks.
     */
    private var capturedFocus: PinnableContainer.PinnedHandle? = null
    private val focusTarget = delegate(FocusTargetModifierNode(onFocusChange = ::onFocusStateChange))

    override fun onObservedReadsChanged() {
        var pinnableContainer: PinnableContainer? = null
        observeReads { pinnableContainer = currentValueOf(LocalPinnableContainer) }
        // Re-pins only while focused, releasing the old handle first so the previous container
        // does not stay pinned.
        if (focusTarget.focusState.isFocused) {
            capturedFocus?.release()
            capturedFocus = pinnableContainer?.pin()
        }
    }

    override fun onDetach() {
        capturedFocus?.release()
        capturedFocus = null
        super.onDetach()
    }

    private fun onFocusStateChange(previous: FocusState, current: FocusState) {
        // Callbacks after detach are ignored because onDetach has already released the pin.
        if (isAttached) {
            val focused = current.isFocused
            if (focused != previous.isFocused) {
                if (focused) {
                    var pinnableContainer: PinnableContainer? = null
                    // Reading inside observeReads registers the dependency, so a later container
                    // change triggers onObservedReadsChanged.
                    observeReads { pinnableContainer = currentValueOf(LocalPinnableContainer) }
                    capturedFocus = pinnableContainer?.pin()
                } else {
                    capturedFocus?.release()
                    capturedFocus = null
                }
            }
        }
    }
}
