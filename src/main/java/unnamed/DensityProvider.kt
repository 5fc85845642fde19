package unnamed

/**
 * Size is returned as a packed Long.
 */
interface DensityProvider {
    fun getDensity(): DensityInfo
    fun getLayoutDirection(): LayoutDirectionInfo
    fun getSize(): Long
}
