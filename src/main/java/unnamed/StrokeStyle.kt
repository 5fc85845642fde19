/*
 * Value type for stroke settings: width, miter limit, cap and join codes, and an optional path
 * effect. Equality and the hash both cover all five fields, so strokes with equal settings compare
 * equal and hash alike.
 */
package unnamed

class StrokeStyle(
    val width: Float,
    val miter: Float = 4f,
    val cap: Int = 0,
    val join: Int = 0,
    val pathEffect: DashEffectHolder? = null,
) : PaintStyle() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false
        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Codes 0 to 2 map to names, and any other code prints as Unknown. For example, cap 1 and
        // join 2 print as cap=Round, join=Bevel.
        val capName = when (cap) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
        val joinName = when (join) {
            0 -> "Miter"
            1 -> "Round"
            2 -> "Bevel"
            else -> "Unknown"
        }
        return "Stroke(width=$width, miter=$miter, cap=$capName, join=$joinName, pathEffect=$pathEffect)"
    }
}
