/*
 * A no-argument function that always returns 0f.
 */
package unnamed

object ZeroFloatSupplier : Function0<Float> {
    override fun invoke(): Float {
        return 0f
    }
}
