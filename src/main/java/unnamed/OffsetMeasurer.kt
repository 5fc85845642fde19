package unnamed

/**
 * A fun interface, so a lambda can implement it.
 */
public fun interface OffsetMeasurer {
    fun measureOffset(
        layoutCoordinates: ViewportRect,
        offset: Long,
        layoutDirection: LayoutDirection,
        containingBlock: Long
    ): Long
}
