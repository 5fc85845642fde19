package unnamed

object CornerSizes {

    @JvmField
    val zeroCornerSize: CornerExtent = object : CornerExtent {

        // Always 0, whatever the size or density.
        override fun resolve(size: Long, density: ScreenDensity): Float {
            return 0f
        }

        override fun toString(): String {
            return "ZeroCornerSize"
        }
    }
}
