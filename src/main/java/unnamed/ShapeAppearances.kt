/*
 * Builds CornerShape values: fully rounded corners from 50 percent, a uniform fixed radius, or a
 * bitmask variant.
 */
package unnamed

object ShapeAppearances {
    val LARGE_CORNERS: CornerShape =
        PercentCorner(50.0f).let { corner -> CornerShape(corner, corner, corner, corner) }
    fun withRadius(f: Float): CornerShape = FixedCorner(f).let { corner -> CornerShape(corner, corner, corner, corner) }
    /**
     * Each set bit squares one corner: mask 5 gives the first and third corners 0 and the others
     * 14.
     */
    fun cornersFromMask(i: Int) = CornerShape(
        FixedCorner(if ((i and 1) != 0) 0f else 14.0f),
        FixedCorner(if ((i and 2) != 0) 0f else 14.0f),
        FixedCorner(if ((i and 4) != 0) 0f else 14.0f),
        FixedCorner(if ((i and 8) != 0) 0f else 14.0f)
    )
}
