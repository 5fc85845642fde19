/*
 * Shared one- to four-dimensional float vectors with every component set to positive or negative
 * infinity.
 */
package unnamed

/**
 * Each vector is created once, when the object is first accessed, and the same instance is
 * returned on every later read.
 */
object InfinityConstants {
    /**
     * Every finite float compares less than these components, and so does negative infinity; NaN
     * compares false against them.
     */
    val POSITIVE_INFINITY_1D = FloatVector1(
        value = Float.POSITIVE_INFINITY
    )
    val POSITIVE_INFINITY_2D = FloatVector2(
        x = Float.POSITIVE_INFINITY,
        y = Float.POSITIVE_INFINITY,
    )
    val POSITIVE_INFINITY_3D = FloatVector3(
        x = Float.POSITIVE_INFINITY,
        y = Float.POSITIVE_INFINITY,
        z = Float.POSITIVE_INFINITY,
    )
    val POSITIVE_INFINITY_4D = FloatVector4(
        x = Float.POSITIVE_INFINITY,
        y = Float.POSITIVE_INFINITY,
        z = Float.POSITIVE_INFINITY,
        w = Float.POSITIVE_INFINITY,
    )
    /**
     * Every finite float compares greater than these components, and positive infinity is greater
     * as well.
     */
    val NEGATIVE_INFINITY_1D = FloatVector1(
        value = Float.NEGATIVE_INFINITY
    )
    val NEGATIVE_INFINITY_2D = FloatVector2(
        x = Float.NEGATIVE_INFINITY,
        y = Float.NEGATIVE_INFINITY,
    )
    val NEGATIVE_INFINITY_3D = FloatVector3(
        x = Float.NEGATIVE_INFINITY,
        y = Float.NEGATIVE_INFINITY,
        z = Float.NEGATIVE_INFINITY,
    )
    val NEGATIVE_INFINITY_4D = FloatVector4(
        x = Float.NEGATIVE_INFINITY,
        y = Float.NEGATIVE_INFINITY,
        z = Float.NEGATIVE_INFINITY,
        w = Float.NEGATIVE_INFINITY,
    )
}
