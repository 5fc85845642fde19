package unnamed

/**
 * Unit type of a text size, encoded in a [Long]: Unspecified, Sp or Em.
 */
public class TextUnitValue(val value: Long) {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is TextUnitValue) {
            return false
        }
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        @JvmStatic
        fun unitName(value: Long) = when {
            value.isSameValue(DontCare) -> {
                "Unspecified"
            }
            value.isSameValue(FlexDim) -> {
                "Sp"
            }
            value.isSameValue(RelativeScale) -> {
                "Em"
            }
            else -> {
                "Invalid"
            }
        }
    }

    override fun toString(): String = unitName(value)
}

/**
 * The unit code sits in bits 32 and up: 0, 1 and 2 in the upper half, with the lower 32 bits zero.
 */
internal val DontCare = 0x00000000_00000000L
internal val FlexDim = 0x00000001_00000000L
private val RelativeScale = 0x00000002_00000000L

/**
 * Returns `true` when [this] and [other] have the same value.
 */
@Suppress("NOTHING_TO_INLINE")
private infix inline fun Long.isSameValue(other: Long): Boolean {
    return this == other
}
