/*
 * Sizes and draws content from a scale source, reached by casting this node to HostNode, so that
 * it fits the incoming constraints. Measurement and all four intrinsic queries first pass the
 * constraints to measurePolicyHost, then call computeScaledSize, which relies on constrainSize and
 * scaleCalculator to turn the source's packed size into minimum constraints. onResult calls
 * constrainSize again for the drawn size, uses alignment for the offset inside the layer, and then
 * draws the remaining content. scaleCalculator and alignment are lateinit, so both must be set
 * before measuring or drawing.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.roundToInt
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifier

abstract class ScalableNode :
    Modifier.Node(),
    ReaderContext,
    LayoutModifier,
    SemanticsModifier {

    lateinit var scaleCalculator: ScaleCalculator
    var measurePolicyHost: OffsetMapper2? = null

    lateinit var alignment: Alignment
    var contentDescription: String? = null
    /**
     * alpha is passed unchanged to the scale source's draw call; unless it is set, the default 0
     * is what gets passed.
     */
    var alpha: Float = 0f
    /**
     * When true, onResult clips the transform before translating it.
     */
    var clipToBounds: Boolean = false

    override fun isClipEnabled(): Boolean = false

    // 9205357640488583168L is the packed (NaN, NaN) value of an unspecified size.
    fun constrainSize(packedSize: Long): Long {
        // An empty input gives 0 before the scale source is read at all.
        if (SizeUtils.isEmpty(packedSize)) return 0L
        val scale = (this as HostNode).scaleSource.scale()
        // A non-finite axis of the source size, NaN included, falls back to the same axis of
        // packedSize. Example: source Infinity x 100 with input 200 x 300 gives target 200 x 100,
        // which goes to the calculator along with the input.
        if (scale != 9205357640488583168L) {
            val scaleWidth = Float.fromBits((scale shr 32).toInt()).let {
                if (abs(it) <= Float.MAX_VALUE) it else Float.fromBits((packedSize shr 32).toInt())
            }
            val scaleHeight = Float.fromBits((scale and 0xFFFFFFFFL).toInt()).let {
                if (abs(it) <= Float.MAX_VALUE) it else Float.fromBits((packedSize and 0xFFFFFFFFL).toInt())
            }
            val target = (scaleWidth.toRawBits().toLong() shl 32) or (scaleHeight.toRawBits().toLong() and 0xFFFFFFFFL)
            val ratio = scaleCalculator.calculate(target, packedSize)
            // A ratio with any non-finite half is ignored, and packedSize is returned unchanged,
            // just as when the source reports the sentinel.
            if (abs(Float.fromBits((ratio shr 32).toInt())) <= Float.MAX_VALUE &&
                abs(Float.fromBits((ratio and 0xFFFFFFFFL).toInt())) <= Float.MAX_VALUE
            ) {
                return CommonUtils.multiplyPacked(target, ratio)
            }
        }
        return packedSize
    }

    /**
     * Raises the minimum size of the given constraints to the scaled size of the source,
     * unless both dimensions are already fixed.
     */
    fun computeScaledSize(packedSize: Long): Long {
        val fixedWidth = Constraints.hasFixedWidth(packedSize)
        val fixedHeight = Constraints.hasFixedHeight(packedSize)
        if (!fixedWidth || !fixedHeight) {
            // Both maximums must be finite before they can serve as real sizes in the branch
            // below.
            val isNonNegativeConstraints = Constraints.hasBoundedWidth(packedSize) && Constraints.hasBoundedHeight(packedSize)

            val js = this as HostNode
            val scaleSource = js.scaleSource
            val scale = scaleSource.scale()
            if (scale != 9205357640488583168L) {
                val width: Float
                val height: Float
                // With bounded constraints and exactly one fixed axis, the starting size is the
                // constraint maximum on both axes. Otherwise it is the source size clamped into
                // the constraints, and a non-finite axis falls back to its minimum. Example:
                // source 500 x 200 with width 0..300 and height 0..unbounded gives 300 x 200.
                if (isNonNegativeConstraints && (fixedWidth || fixedHeight)) {
                    width = Constraints.maxWidth(packedSize).toFloat()
                    height = Constraints.maxHeight(packedSize).toFloat()
                } else {
                    val srcWidth = Float.fromBits((scale shr 32).toInt())
                    val srcHeight = Float.fromBits((scale and 0xFFFFFFFFL).toInt())
                    width = if (abs(srcWidth) <= Float.MAX_VALUE) {
                        srcWidth.coerceIn(Constraints.minWidth(packedSize).toFloat(), Constraints.maxWidth(packedSize).toFloat())
                    } else {
                        Constraints.minWidth(packedSize).toFloat()
                    }
                    height = if (abs(srcHeight) <= Float.MAX_VALUE) {
                        srcHeight.coerceIn(Constraints.minHeight(packedSize).toFloat(), Constraints.maxHeight(packedSize).toFloat())
                    } else {
                        Constraints.minHeight(packedSize).toFloat()
                    }
                }

                // The starting size goes through constrainSize, so the calculator's ratio also
                // applies here.
                val scaledStr = constrainSize(
                    (width.toRawBits().toLong() shl 32) or
                        (height.toRawBits().toLong() and 0xFFFFFFFFL)
                )

                val w = Float.fromBits((scaledStr shr 32).toInt())
                val h = Float.fromBits((scaledStr and 0xFFFFFFFFL).toInt())

                // Only the minimums change: each rounded dimension goes to ConstraintUtils
                // together with the original constraints, and both maximums are kept.
                return Constraints.copy(
                    packedSize,
                    minWidth = ConstraintUtils.constrainWidth(w.roundToInt(), packedSize),
                    minHeight = ConstraintUtils.constrainHeight(h.roundToInt(), packedSize),
                )
            }
            // With no source size but bounded constraints and content present, the minimums are
            // raised to the maximums so the content takes the full space.
            if (isNonNegativeConstraints && (scaleSource.contentKind.value.value as ScaleSource.State).content != null) {
                return Constraints.copy(
                    packedSize,
                    minWidth = Constraints.maxWidth(packedSize),
                    minHeight = Constraints.maxHeight(packedSize),
                )
            }
        }
        return packedSize
    }

    override fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult {
        // The host sees the constraints before computeScaledSize runs.
        measurePolicyHost?.update(constraints)

        // The child is measured with the raised minimums and placed at the origin, and this node
        // takes on the child's size.
        val placeable = measurable.measure(computeScaledSize(constraints))
        return measureScope.layout(placeable.width, placeable.height, emptyMap()) {
            placeable.placeAt(IntOffset.Zero)
        }
    }

    /**
     * With a source size, the result is the larger of the scaled minimum width for this height and
     * getItemSpan; without one, getItemSpan alone decides.
     */
    override fun minWidthFor(
        intrinsic: LayoutNode2,
        measurable: SpanProvider,
        height: Int,
    ): Int {
        val heightConstraints = ConstraintUtils.create(maxHeight = height)
        measurePolicyHost?.update(heightConstraints)
        return if ((this as HostNode).scaleSource.scale() != 9205357640488583168L) {
            val scaledSize = computeScaledSize(heightConstraints)
            val defaultWidth = measurable.getItemSpan(height)
            maxOf(Constraints.minWidth(scaledSize), defaultWidth)
        } else {
            measurable.getItemSpan(height)
        }
    }

    /**
     * Same pattern for a height given a width, with getSpanCount as the fallback and lower bound.
     */
    override fun maxHeightFor(
        intrinsic: LayoutNode2,
        measurable: SpanProvider,
        width: Int,
    ): Int {
        val widthConstraints = ConstraintUtils.create(maxWidth = width)
        measurePolicyHost?.update(widthConstraints)
        return if ((this as HostNode).scaleSource.scale() != 9205357640488583168L) {
            val scaledSize = computeScaledSize(widthConstraints)
            val defaultHeight = measurable.getSpanCount(width)
            maxOf(Constraints.minHeight(scaledSize), defaultHeight)
        } else {
            measurable.getSpanCount(width)
        }
    }

    /**
     * Same as maxHeightFor, but with getSpanEnd as the fallback and lower bound.
     */
    override fun minHeightFor(
        intrinsic: LayoutNode2,
        measurable: SpanProvider,
        width: Int,
    ): Int {
        val widthConstraints = ConstraintUtils.create(maxWidth = width)
        measurePolicyHost?.update(widthConstraints)
        return if ((this as HostNode).scaleSource.scale() != 9205357640488583168L) {
            val scaledSize = computeScaledSize(widthConstraints)
            val defaultHeight = measurable.getSpanEnd(width)
            maxOf(Constraints.minHeight(scaledSize), defaultHeight)
        } else {
            measurable.getSpanEnd(width)
        }
    }

    /**
     * Width for a given height, with getSpanStart as the fallback and lower bound.
     */
    override fun maxWidthFor(
        intrinsic: LayoutNode2,
        measurable: SpanProvider,
        height: Int,
    ): Int {
        val heightConstraints = ConstraintUtils.create(maxHeight = height)
        measurePolicyHost?.update(heightConstraints)
        return if ((this as HostNode).scaleSource.scale() != 9205357640488583168L) {
            val scaledSize = computeScaledSize(heightConstraints)
            val defaultWidth = measurable.getSpanStart(height)
            maxOf(Constraints.minWidth(scaledSize), defaultWidth)
        } else {
            measurable.getSpanStart(height)
        }
    }

    /**
     * Draws the source at the constrained size, offset by alignment inside the layer's own size,
     * between a save and a restore of the canvas holder. The node's other content is drawn
     * afterward, on top.
     */
    override fun onResult(scope: DrawScope2) {
        val gl = scope.graphicsLayer
        val packedSize = constrainSize(gl.size())
        val offset = alignment.align(IntSizeUtils.round(packedSize), IntSizeUtils.round(gl.size()), scope.layoutDirection)
        // x comes from the upper 32 bits of the aligned offset and y from the lower 32.
        val offsetX = (offset shr 32).toInt()
        val offsetY = (offset and 0xFFFFFFFFL).toInt()
        val cc = gl.canvasHolder
        val save = cc.save()
        cc.canvas().begin()

        // If drawing throws, the saved state is restored through CanvasStateUtils before
        // rethrowing, so no translation or clip stays on the holder. The normal path ends the
        // canvas and then restores.
        try {
            val transform = cc.transform
            if (clipToBounds) {
                transform.clip()
            }
            transform.translate(offsetX.toFloat(), offsetY.toFloat())
            (this as HostNode).scaleSource.draw(scope, packedSize, alpha, null)
        } catch (e: Throwable) {
            CanvasStateUtils.restore(cc, save)
            throw e
        }
        cc.canvas().end()
        cc.restore(save)
        scope.drawContent()
    }

    /**
     * Semantics are set only when contentDescription is non-null; without a description, no role
     * is set either.
     */
    override fun applySemantics(receiver: EventDispatcher2) {
        val description = contentDescription
        if (description != null) {
            SemanticsUtils.setContentDescription(receiver, description)
            // 5 is the image role
            SemanticsUtils.setRole(receiver, 5)
        }
    }
}
