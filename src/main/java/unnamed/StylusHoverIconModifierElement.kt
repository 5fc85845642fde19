/*
 * Modifier element that creates a stylus hover icon node with the default pointer icon and the
 * touch bounds expansion. On update it writes a changed icon and always resets enforce. Equality
 * and hashing cover icon and expansion, and the hash also mixes in a constant false.
 */
package unnamed

internal class StylusHoverIconModifierElement(
    val touchBoundsExpansion: TouchBoundsExpansion?
) : BaseTypeAdapter() {

    val icon = PointerIconDefaults.Default

    override fun create() = StylusHoverIconNode(icon, touchBoundsExpansion)

    override fun update(node: StylusHoverIconNode) {
        if (node.icon != icon) {
            node.icon = icon
            // Only a node already hovered calls requestFocusNext after its icon changes.
            if (node.isHovered) {
                node.requestFocusNext()
            }
        }
        // Written on every update, even when the icon is unchanged.
        node.enforce = touchBoundsExpansion
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StylusHoverIconModifierElement) return false

        if (icon != other.icon) return false
        if (touchBoundsExpansion != other.touchBoundsExpansion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + (touchBoundsExpansion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "StylusHoverIconModifierElement(icon=$icon, overrideDescendants=false, " +
            "touchBoundsExpansion=$touchBoundsExpansion)"
}
