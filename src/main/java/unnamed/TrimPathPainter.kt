/*
 * Draws a vector path with up to two brushes, the second with a stroke style, trimmed to a
 * fraction window that rotation can shift around the path. onDraw rebuilds sourcePath from the
 * dashes nodes when dirty and recomputes the trimmed renderPath when dirty or invalidated, then
 * paints renderPath. updateTrimPath measures sourcePath and copies the requested segment.
 */
package unnamed

import android.graphics.PathMeasure
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.PathNode

internal class TrimPathPainter : Painter() {

    @JvmField
    val sourcePath: PathData = PathFactory.create()
    @JvmField
    var renderPath: PathData = sourcePath
    @JvmField
    var dashes: List<PathNode> = emptyList()
    @JvmField
    val pathMeasureHolder: Lazy<PathMeasurer> = lazy(LazyThreadSafetyMode.NONE) {
        PathMeasurerImpl(PathMeasure())
    }

    @JvmField
    var startAlpha: Float = 1.0f
    @JvmField
    var startBrush: Brush? = null

    @JvmField
    var strokeWidth: Float = 0.0f
    @JvmField
    var strokeAlpha: Float = 1.0f
    @JvmField
    var endBrush: Brush? = null
    @JvmField
    var strokeCap: Int = 0
    @JvmField
    var strokeJoin: Int = 0
    @JvmField
    var miterLimit: Float = 4f
    @JvmField
    var trimmedPath: PathData? = null
    @JvmField
    var rotation: Float = 0.0f

    @JvmField
    var trimStartFraction: Float = 0.0f
    @JvmField
    var trimEnd: Float = 1.0f

    @JvmField
    var dashEffect: StrokeStyle? = null

    /**
     * dirty forces both the path rebuild and the retrim, invalidatedFlag forces only a retrim, and
     * pathStale forces a new StrokeStyle on the next draw.
     */
    @JvmField
    var dirty = true
    @JvmField
    var pathStale = true
    @JvmField
    var invalidatedFlag = false

    init {
        @Suppress("UNUSED_VARIABLE")
        val defaultFillType = VectorDefaults.fillType
    }

    override fun DrawRectHelper.onDraw() {
        if (dirty) {
            dashes.drawPath(sourcePath)
            updateTrimPath()
        } else if (invalidatedFlag) {
            updateTrimPath()
        }

        dirty = false
        invalidatedFlag = false

        startBrush?.let { applyTo(renderPath, it, startAlpha) }

        // The cached stroke style is reused until pathStale is set; then a new one is built from
        // the current width, miter limit, cap and join.
        endBrush?.let { brush ->
            applyTo(
                renderPath,
                brush,
                strokeAlpha,
                dashEffect?.takeIf { !pathStale }
                    ?: StrokeStyle(strokeWidth, miterLimit, strokeCap, strokeJoin).also {
                        dashEffect = it
                        pathStale = false
                    }
            )
        }
    }

    fun updateTrimPath() {
        val startFraction = trimStartFraction
        val endFraction = trimEnd

        val localSourcePath = sourcePath

        if (startFraction == 0.0f && endFraction == 1.0f) {
            renderPath = localSourcePath
            return
        }

        // Reuses the earlier trimmed path, clearing it but keeping its fill type, rather than
        // allocating a new one each time.
        if (renderPath == localSourcePath) {
            renderPath = PathFactory.create()
        } else {
            val fillType = renderPath.fillType
            renderPath.rewind()
            renderPath.fillType = fillType
        }

        val length = pathMeasureHolder.value.apply {
            this.setPath(localSourcePath)
        }.length

        // Rotation shifts the window and % 1 wraps it: with start 0.5, end 1.0, rotation 0.25 and
        // length 100, start is 75 and end is 25.
        var start = (startFraction + rotation) % 1.0f * length
        val end = (endFraction + rotation) % 1.0f * length

        // A wrapped window is stitched from the tail [start, length] and the head [0, end], using
        // trimmedPath as reusable scratch.
        if (start > end) {
            val p = trimmedPath ?: PathFactory.create().also { trimmedPath = it }
            p.reset()
            pathMeasureHolder.value.getSegment(start, length, p)
            renderPath += p
            p.reset()
            pathMeasureHolder.value.getSegment(0.0f, end, p)
            renderPath += p
        } else {
            pathMeasureHolder.value.getSegment(start, end, renderPath)
        }
    }

    override fun toString(): String = sourcePath.toString()

}
