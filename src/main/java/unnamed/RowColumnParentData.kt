/*
 * Holds per-child layout data for a row or column, with value equality over weight, fill and
 * cross-axis alignment.
 */
package unnamed

class RowColumnParentData(i: Int) {
    var weight: Float = 0.0f
    var fill: Boolean = true
    var crossAxisAlignment: CrossAxisAlignment? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RowColumnParentData) {
            return false
        }
        // Weights compare with Float.compareTo, so NaN equals NaN and 0.0 differs from -0.0.
        if (weight.compareTo(other.weight) != 0) {
            return false
        }
        if (fill != other.fill) {
            return false
        }
        if (crossAxisAlignment != other.crossAxisAlignment) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = MiscUtils.hashCombine(weight.hashCode() * 31, 31, fill)
        val alignment = crossAxisAlignment
        // The alignment's hash, or 0 when it is null, is added before the final multiply by 31.
        return (result + (alignment?.hashCode() ?: 0)) * 31
    }

    override fun toString(): String {
        // flowLayoutData is always printed as null; the class has no such field.
        return "RowColumnParentData(weight=" + weight + ", fill=" + fill + ", crossAxisAlignment=" + crossAxisAlignment + ", flowLayoutData=null)"
    }
}
