/*
 * Holds window display settings whose fields all have fixed initializers, so every instance
 * carries the same values and any two compare equal.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

class DisplayOptions(i: Int) {
    @JvmField val enabled: Boolean = true
    @JvmField val visible: Boolean = true
    @JvmField val inheritance: SecureFlagPolicy = SecureFlagPolicy.Inherit
    @JvmField val clickable: Boolean = true
    @JvmField val focusable: Boolean = true
    @JvmField val label: String? = ""

    /**
     * label is left out of equality and of hashCode, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayOptions) return false
        return enabled == other.enabled &&
            visible == other.visible &&
            inheritance == other.inheritance &&
            clickable == other.clickable &&
            focusable == other.focusable
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + inheritance.hashCode()
        result = 31 * result + clickable.hashCode()
        result = 31 * result + focusable.hashCode()
        return result
    }
}
