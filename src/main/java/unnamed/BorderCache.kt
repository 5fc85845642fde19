/*
 * Holds four drawing objects for a border, all null until assigned. equals, hashCode and toString
 * compare and print these four, like a data class.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope

// Cached drawing objects for a border.
class BorderCache(flags: Int) {
    var imageBitmap: ImageBitmap? = null
    var canvas: Canvas? = null
    var canvasDrawScope: CanvasDrawScope? = null
    var borderPath: Path? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is BorderCache &&
            imageBitmap == other.imageBitmap &&
            canvas == other.canvas &&
            canvasDrawScope == other.canvasDrawScope &&
            borderPath == other.borderPath
    }

    /**
     * A null field hashes to 0 through Kotlin's nullable hashCode, so an empty cache hashes to 0.
     * Because the fields are vars, the hash changes whenever one is assigned.
     */
    override fun hashCode(): Int {
        var result = imageBitmap.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + canvasDrawScope.hashCode()
        result = 31 * result + borderPath.hashCode()
        return result
    }

    override fun toString() =
        "BorderCache(" +
            "imageBitmap=$imageBitmap, " +
            "canvas=$canvas, " +
            "canvasDrawScope=$canvasDrawScope, " +
            "borderPath=$borderPath)"
}
