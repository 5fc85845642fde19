/*
 * Shared scroll spec and a composition value built from SpecFactory(0).
 */
package unnamed

object SpringPhysics {
    val sSpringFunction: ScrollSpec = object : ScrollSpec {
        override fun scrollDistance(f: Float, f1: Float, f2: Float): Float {
            val abs = Math.abs(f1 + f - f)
            val f3 = 0.3f * f2 - 0.0f * abs
            // Since f3 is 0.3*f2 and abs is |f1|, f=10, f1=5, f2=20 give f3=6 and return 10-6=4.
            return f - (if (abs <= f2 && f2 - f3 < abs) f2 - abs else f3)
        }
    }

    val sSolver = CompositionValue(SpecFactory(0))
}
