/*
 * Holds one gesture sample (progress, touch point, swipe edge and frame time) as an immutable
 * value that is compared and hashed field by field.
 */
package unnamed

public class BackEvent2(
    val progress: Float,
    val touchX: Float,
    val touchY: Float,
    val swipeEdge: Int,
    val frameTimeMillis: Long
) {
    /**
     * The no-argument form gives all zeros, with swipeEdge 2.
     */
    public constructor() : this(0f, 0f, 0f, 2, 0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means an instance of any other class never equals a BackEvent2.
        if (other == null || javaClass != other.javaClass) return false

        other as BackEvent2

        if (touchX == other.touchX && touchY == other.touchY && progress == other.progress) {
            if (swipeEdge != other.swipeEdge) return false
            return frameTimeMillis == other.frameTimeMillis
        }
        return false
    }

    override fun hashCode(): Int {
        var result = touchX.hashCode()
        result = 31 * result + touchY.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + swipeEdge
        result = 31 * result + frameTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        // The label printed is NavigationEvent, not the class name.
        return "NavigationEvent(touchX=$touchX, touchY=$touchY, progress=$progress, swipeEdge=$swipeEdge, frameTimeMillis=$frameTimeMillis)"
    }
}
