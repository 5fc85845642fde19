/*
 * Wraps an integer font style compared by value; toString names 0 Normal, 1 Italic, and any other
 * value Invalid.
 */
package unnamed

/**
 * The drawing style of a font.
 */
class FontStyle(val style: Int) {
    override fun equals(other: Any?) = other is FontStyle && style == other.style
    override fun hashCode() = style.hashCode()
    override fun toString() = when (style) {
        0 -> "Normal"
        1 -> "Italic"
        else -> "Invalid"
    }
}
