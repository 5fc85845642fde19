/*
 * A hover icon node whose value is a fixed key string. It passes a focus target icon to the icon
 * service read from local values, and does nothing when no service is present.
 */
package unnamed

class StylusHoverIconNode(
    focusRequester: AbstractContextElement,
    onFocusEvent: BoundsExpansion,
) : HoverIconNode(focusRequester, onFocusEvent) {

    @JvmField
    val key: String = "androidx.compose.ui.input.pointer.StylusHoverIcon"

    // Only codes 3 and 4 are handled by this node.
    override fun isKeyHandled(keyEvent: Int): Boolean {
        return keyEvent == 3 ||
            keyEvent == 4
    }

    override fun setFocusTarget(focusTargetNode: CursorIcon) {
        val service = readLocalValue(this, LocalValues.iconServiceLocal)
        service?.setIcon(focusTargetNode)
    }

    override fun getValue(): Any {
        return key
    }
}
