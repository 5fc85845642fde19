package unnamed

object PixelValidator {
    @JvmStatic
    fun requirePositivePx(px: Int) {
        // Zero is rejected as well as negatives.
        if (px <= 0) {
            ArgumentChecks.fail("px must be > 0.")
        }
    }
}
