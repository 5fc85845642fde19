/*
 * Value key for a render request that compares id, timing, offset, optional matrix and style kind,
 * with the style matched by identity.
 */
package unnamed

import java.util.Arrays

class RenderKey(
    val id: Long,
    val startTime: Long,
    val endTime: Long,
    val duration: Long,
    val offset: Long,
    val matrix: FloatArray?,
    val style: RenderStyle.Kind,
) {
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is RenderKey &&
            id == other.id &&
            startTime == other.startTime &&
            offset == other.offset &&
            endTime == other.endTime &&
            duration == other.duration &&
            (matrix?.equals(other.matrix) ?: (other.matrix == null)) &&
            style === other.style

    /**
     * Fields are folded with the usual 31 multiplier in the same order as equals; a null matrix
     * adds 0 and a present one adds its element-based hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (if (matrix != null) Arrays.hashCode(matrix) else 0)
        result = 31 * result + style.hashCode()
        return result
    }
}
