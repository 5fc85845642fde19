/*
 * Implements Compose's Density by handing sp and px conversion to a FontConverter, with value
 * equality over density, font scale and converter.
 */
package unnamed

import androidx.compose.ui.unit.Density

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontConverter
) : Density {
    /**
     * Packs the converted float with the type tag 4294967296L, the same tag that toPx checks for.
     */
    override fun toSp(px: Float) = 4294967296L.pack(converter.convertToSp(px))

    override fun toPx(sp: Long): Float {
        // Only a value whose type part matches that tag is converted; any other unit is logged and
        // yields 0.
        if (TextUnitValue.isSameValue(LongValueBox.type(sp), 4294967296L)) {
            return converter.convertFromSp(LongValueBox.value(sp))
        }
        Logger.main.error("Only Sp can convert to Px")
        return 0.0f
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float compareTo uses a total order, so NaN equals NaN and 0.0 differs from -0.0, in line
        // with the Float hashCode used below.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String =
        "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
}
