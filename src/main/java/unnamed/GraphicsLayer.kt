/*
 * Declares a drawing layer whose alpha, scale, translation, rotation, shadow, clip, compositing
 * strategy and layer type are read and set through its accessors. record takes a draw block
 * together with a density, layout direction and LayerHandle, draw paints onto a Canvas, and pause,
 * resume, invalidate, reset, discardDisplayList and release manage the layer's life.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.ColorFilter

interface GraphicsLayer {

    /**
     * Defaults to true, so implementations override it only to report otherwise.
     */
    val isHardwareAccelerated: Boolean
        get() = true

    fun getAlpha(): Float

    fun getAmbientShadowColor(): Long

    fun getSpotShadowColor(): Long

    fun getScaleX(): Float

    fun getMatrix(): Matrix

    fun getCompositingStrategy(): Int

    fun getScaleY(): Float

    /**
     * The outline may be null, and its size arrives as a single Long rather than a width and a
     * height.
     */
    fun setOutline(outline: Outline?, size: Long)

    fun draw(canvas: Canvas)

    fun setPivotOffset(pivotOffset: Long)

    fun getTranslationX(): Float

    fun invalidate()

    fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: LayerHandle,
        block: LayerDrawBlock
    )

    fun getTranslationY(): Float

    fun discardDisplayList()

    fun getShadowElevation(): Float

    fun setCompositingStrategy(compositingStrategy: Int)

    fun getRotationX(): Float

    fun getRotationY(): Float

    fun setLayerType(layerType: Int)

    fun reset()

    fun release()

    fun setAmbientShadowColor(color: Long)

    fun pause()

    fun setAlpha(alpha: Float)

    fun setClip(clip: Boolean)

    fun setSpotShadowColor(color: Long)

    fun getRotationZ(): Float

    fun setScaleX(scaleX: Float)

    fun setScaleY(scaleY: Float)

    fun setTranslationX(translationX: Float)

    fun setTranslationY(translationY: Float)

    fun setShadowElevation(shadowElevation: Float)

    fun resume()

    fun getLayerType(): Int

    fun getColorFilter(): ColorFilter?

    fun setPosition(x: Int, y: Int, size: Long)

    fun getCameraDistance(): Float

    companion object {
        // Default block: draws a rect in ColorLongs.Transparent
        val initBlock: DrawRectHelper.() -> Unit = { drawRect(ColorLongs.Transparent) }
    }
}
