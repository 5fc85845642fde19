/*
 * Checks whether a scaled ad asset still keeps its safe zone.
 */
package unnamed

/** Whether an ad asset, scaled to fill a view, keeps its important content: its safe zone. */
object SafeZoneUtil {
    /**
     * True when the asset is not enlarged and the crop takes no more than [safeZone] asset pixels
     * from any edge.
     */
    @JvmStatic
    fun isSafelyScaled(assetWidth: Int, assetHeight: Int, viewWidth: Int, viewHeight: Int, scaleFactor: Float, safeZone: Int): Boolean {
        if (scaleFactor > 1f) return false
        // This is the crop per side, in asset pixels. For example, an asset 1000 wide at scale 0.5
        // is 500 on screen, and a 400-wide view trims 50 screen pixels from each side, which is
        // 100 asset pixels.
        val cropX = (assetWidth * scaleFactor - viewWidth) / 2 / scaleFactor
        val cropY = (assetHeight * scaleFactor - viewHeight) / 2 / scaleFactor
        return cropX <= safeZone && cropY <= safeZone
    }
}
