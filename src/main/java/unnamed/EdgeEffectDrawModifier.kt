/*
 * Draws a node's content through a RenderNode so that overscroll EdgeEffects can be drawn with it.
 * Each draw updates the ScrollState size and reads its redraw signal. It then draws content
 * plainly when the size is empty, when the canvas is not hardware accelerated (after finishing all
 * eight effects), or when no effect on either axis is active. Otherwise it records the content
 * into a RenderNode, draws each active effect rotated into that recording, and passes stretched
 * main effects' distance on to their opposite effects. It then draws the node back onto the real
 * canvas, restoring the scope's swapped draw parameters in finally blocks.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RenderNode
import android.os.Build
import android.widget.EdgeEffect
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.foundation.ScrollState

/**
 * Combines a delegated draw node with the edge effect drawing in onResult; the eight effects live
 * in edgeEffects, which this class reads, fills with newly created effects and finishes.
 */
class EdgeEffectDrawModifier(
    drawNode: DrawModifier,
    val state: ScrollState,
    val edgeEffects: EdgeEffects
) : DelegatingModifierNode(), ResultCallback {
    /**
     * Created on first use by getRenderNode and reused across draws; it is null until the first
     * recording, so drawing code goes through getRenderNode instead of this field.
     */
    @JvmField
    var renderNode: RenderNode? = null

    fun getRenderNode(): RenderNode =
        renderNode ?: RenderRodeNodeFactory.create().also { renderNode = it }

    init {
        delegate(drawNode)
    }

    override fun onResult(scope: DrawScope2) {
        val drawScope = scope.canvasDrawScope
        val size = drawScope.size
        // The state gets the current size before any early return, so it stays current even on
        // frames that skip the effects.
        state.updateSize(size)
        val canvas = CanvasInterop.nativeCanvas(drawScope.drawParams.canvas)
        // The value is discarded; the read is kept only for its side effect during drawing.
        state.redrawSignal.value
        if (Sizes.isEmpty(drawScope.size)) {
            scope.drawContent();
            return
        }
        // Canvas.drawRenderNode needs a hardware-accelerated canvas, so on a software canvas every
        // effect is finished and the content is drawn without the node.
        if (!canvas.isHardwareAccelerated) {
            edgeEffects.topEffect?.finish()
            edgeEffects.bottomEffect?.finish()
            edgeEffects.leftEffect?.finish()
            edgeEffects.rightEffect?.finish()
            edgeEffects.topOppositeEffect?.finish()
            edgeEffects.bottomOppositeEffect?.finish()
            edgeEffects.leftOppositeEffect?.finish()
            edgeEffects.rightOppositeEffect?.finish()
            scope.drawContent();
            return
        }
        // Padding around the content inside the RenderNode; it is rounded to whole pixels when
        // sizing the node but used unrounded when translating.
        val offset = scope.toPx(30.0f)
        // Vertical activity: the top or bottom effect is animating, or its opposite effect is
        // stretched.
        var startEdgeConnected = EdgeEffects.isAnimating(edgeEffects.topEffect) ||
                EdgeEffects.isStretched(edgeEffects.topOppositeEffect) ||
                EdgeEffects.isAnimating(edgeEffects.bottomEffect) ||
                EdgeEffects.isStretched(edgeEffects.bottomOppositeEffect);
        // The same test for the horizontal edges, left and right.
        var endEdgeConnected = EdgeEffects.isAnimating(edgeEffects.leftEffect) ||
                EdgeEffects.isStretched(edgeEffects.leftOppositeEffect) ||
                EdgeEffects.isAnimating(edgeEffects.rightEffect) ||
                EdgeEffects.isStretched(edgeEffects.rightOppositeEffect);

        // With both axes active the node matches the canvas; only vertical activity widens it by
        // 2*offset; only horizontal activity makes it taller by 2*offset; no activity skips the
        // node. Example: a 1080x1920 canvas, offset 52 px and only top animating gives a 1184x1920
        // node.
        if (startEdgeConnected && endEdgeConnected) {
            getRenderNode().setPosition(0, 0,canvas.width ,canvas.height)
        } else if (startEdgeConnected) {
            getRenderNode().setPosition(0, 0,canvas.width + 2 * Rounding.roundToInt(offset),canvas.height)
        } else if (endEdgeConnected) {
            getRenderNode().setPosition(0, 0,canvas.width,canvas.height + 2 * Rounding.roundToInt(offset))
        } else {
            scope.drawContent();
            return
        }

        val recordingCanvas = getRenderNode().beginRecording()
        // Collects the main effects' draw results; true means an effect wants another frame, which
        // leads to state.invalidateOverscroll after all effects are drawn.
        var invalidationNeeded = false;
        // A stretched opposite effect is drawn once into this recording at the rotation of the
        // facing edge and then finished straight away.
        if (EdgeEffects.isStretched(edgeEffects.leftOppositeEffect)) {
            val edgeEffect = edgeEffects.leftOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Horizontal).also {
                edgeEffects.leftOppositeEffect = it;
            };
            drawEdgeEffect(90f, edgeEffect, recordingCanvas);
            edgeEffect.finish();
        }

        if (EdgeEffects.isAnimating(edgeEffects.leftEffect)) {
            val edgeEffect = edgeEffects.obtainLeftEffect();
            // Left is the first main effect drawn, so plain assignment is enough here; the later
            // blocks OR into the flag.
            invalidationNeeded = drawEdgeEffect(270f, edgeEffect, recordingCanvas);

            if (EdgeEffects.isStretched(edgeEffects.leftEffect)) {
                // displacement() packs two floats into a Long: the low 32 bits give the value used
                // for left and right, the high 32 bits the value for top and bottom.
                val velocity = java.lang.Float.intBitsToFloat((state.displacement() and 0xFFFFFFFFL).toInt())
                val leftEdge = edgeEffects.leftOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Horizontal).also {
                    edgeEffects.leftOppositeEffect = it
                }
                // On API 31 and later the main effect's current distance is replayed on its
                // opposite effect with onPullDistance; below 31 there is no getDistance, so onPull
                // gets a delta of 0.
                val normalizedDelta = if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    // Left and bottom pass 1 - value as the pull position, while top and right
                    // pass the value unchanged.
                    EdgeEffectApi31.onPullDistance(leftEdge, normalizedDelta, 1 - velocity);
                } else {
                    leftEdge.onPull(normalizedDelta, 1 - velocity);
                }
            }
        }

        if (EdgeEffects.isStretched(edgeEffects.topOppositeEffect)) {
            val edgeEffect = edgeEffects.topOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Vertical).also {
                edgeEffects.topOppositeEffect = it;
            };
            drawEdgeEffect(180f, edgeEffect, recordingCanvas);
            edgeEffect.finish();
        }

        if (EdgeEffects.isAnimating(edgeEffects.topEffect)) {
            val edgeEffect = edgeEffects.obtainTopEffect();
            // The draw call sits left of || so it always runs; written the other way round, a flag
            // already true would short-circuit and skip drawing this effect.
            invalidationNeeded = drawEdgeEffect(0f, edgeEffect, recordingCanvas) ||
                    invalidationNeeded;
            if (EdgeEffects.isStretched(edgeEffects.topEffect)) {
                val velocity = java.lang.Float.intBitsToFloat((state.displacement() shr 32).toInt())
                val topEdge = edgeEffects.topOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Vertical).also {
                    edgeEffects.topOppositeEffect = it
                }
                val normalizedDelta = if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(topEdge, normalizedDelta, velocity);
                } else {
                    topEdge.onPull(normalizedDelta, velocity);
                }
            }
        }

        if (EdgeEffects.isStretched(edgeEffects.rightOppositeEffect)) {
            val edgeEffect = edgeEffects.rightOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Horizontal).also {
                edgeEffects.rightOppositeEffect = it
            }
            drawEdgeEffect(270f, edgeEffect, recordingCanvas);
            edgeEffect.finish();
        }

        if (EdgeEffects.isAnimating(edgeEffects.rightEffect)) {
            val edgeEffect = edgeEffects.obtainRightEffect();
            invalidationNeeded =
                drawEdgeEffect(90f, edgeEffect, recordingCanvas) || invalidationNeeded;
            if (EdgeEffects.isStretched(edgeEffects.rightEffect)) {
                val velocity = java.lang.Float.intBitsToFloat((state.displacement() and 0xFFFFFFFFL).toInt());
                var rightEdge = edgeEffects.rightOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Horizontal).also {
                    edgeEffects.rightOppositeEffect = it
                }
                val normalizedDelta = if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(rightEdge, normalizedDelta, velocity);
                } else {
                    rightEdge.onPull(normalizedDelta, velocity);
                }
            }
        }

        if (EdgeEffects.isStretched(edgeEffects.bottomOppositeEffect)) {
            val edgeEffect = edgeEffects.bottomOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Vertical).also {
                edgeEffects.bottomOppositeEffect = it
            };
            drawEdgeEffect(0f, edgeEffect, recordingCanvas);
            edgeEffect.finish();
        }

        if (EdgeEffects.isAnimating(edgeEffects.bottomEffect)) {
            val edgeEffect = edgeEffects.obtainBottomEffect()
            invalidationNeeded = drawEdgeEffect(180f, edgeEffect, recordingCanvas) ||
                    invalidationNeeded
            if (EdgeEffects.isStretched(edgeEffects.bottomEffect)) {
                val velocity = java.lang.Float.intBitsToFloat((state.displacement() shr 32).toInt());
                var bottomEdge = edgeEffects.bottomOppositeEffect ?: edgeEffects.createEdgeEffect(EdgeOrientation.Vertical).also {
                    edgeEffects.bottomOppositeEffect = it
                }
                val normalizedDelta = if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f;
                if (Build.VERSION.SDK_INT >= 31) {
                    EdgeEffectApi31.onPullDistance(bottomEdge, normalizedDelta, 1 - velocity);
                } else {
                    bottomEdge.onPull(normalizedDelta, 1 - velocity);
                }
            }
        }
        // Asks for another overscroll frame only when some main effect's draw returned true.
        if (invalidationNeeded) {
            state.invalidateOverscroll()
        }

        // The axis without activity gets the offset, matching the extra node size set above; with
        // both axes active both offsets are 0. Example: only top active gives leftOffset = offset
        // and topOffset = 0, so content is drawn offset px to the right inside the widened node.
        var leftOffset = if (endEdgeConnected) 0f else offset

        var topOffset =
            if (startEdgeConnected) 0f else offset;

        val layoutDirection = scope.layoutDirection;
        val recordingWrapper = CanvasWrapper();
        recordingWrapper.nativeCanvas = recordingCanvas;
        val contentSize = drawScope.size;
        val origDensity = drawScope.drawParams.density;
        val origLayoutDirection = drawScope.drawParams.layoutDirection;
        val origCanvas = drawScope.drawParams.canvas;
        val origSize = drawScope.drawParams.size;

        // Saves the current draw parameters, then points density, layout direction, canvas and
        // size at this scope and the recording wrapper with no layer, so drawContent writes into
        // the RenderNode instead of the real canvas.
        val drawParams = drawScope.drawParams
        val origLayer = drawParams.layer
        drawParams.density = scope
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = recordingWrapper
        drawParams.size = contentSize
        drawParams.layer = null
        recordingWrapper.begin()
        try {
            // The inner finally undoes this translation and the outer one ends the wrapper and
            // restores every saved parameter, so a throwing drawContent still leaves the scope as
            // it was.
            drawScope.drawParams.transform.translate(leftOffset, topOffset);
            try {
                scope.drawContent();
            } finally {
                drawScope.drawParams.transform.translate(-leftOffset, -topOffset);
            }
        } finally {
            recordingWrapper.end()
            val params = drawScope.drawParams
            params.density = origDensity
            params.layoutDirection = origLayoutDirection
            params.canvas = origCanvas
            params.size = origSize
            params.layer = origLayer
        }
        // Recording must end before the node is drawn onto the real canvas.
        getRenderNode().endRecording();
        val saveCount = canvas.save();
        // Translating by the negative offsets cancels the shift applied while recording, so
        // content lands at its usual position while the node's padding falls left of or above the
        // canvas origin.
        canvas.translate(-leftOffset, -topOffset);
        canvas.drawRenderNode(getRenderNode());
        canvas.restoreToCount(saveCount);
    }

    companion object {

        /**
         * Draws the effect rotated about the canvas origin and returns EdgeEffect.draw's result,
         * true when the effect wants another frame; save and restoreToCount keep the rotation from
         * leaking into later drawing, and 0 degrees skips them.
         */
        @JvmStatic
        fun drawEdgeEffect(
            rotationDegrees: Float,
            effect: EdgeEffect,
            canvas: Canvas
        ): Boolean {
            if (rotationDegrees == 0f) {
                return effect.draw(canvas)
            } else {
                val count = canvas.save()
                canvas.rotate(rotationDegrees)
                val invalidate = effect.draw(canvas)
                canvas.restoreToCount(count)
                return invalidate
            }
        }
    }
}
