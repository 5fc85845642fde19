/*
 * Rejects zero and negative pixel sizes, passing only px >= 1.
 */
package unnamed

object PixelValidator {
    @JvmStatic
    fun requirePositivePx(px: Int) {
        if (px <= 0) {
            Checks.throwIllegalArgument("px must be > 0.")
        }
    }
}
