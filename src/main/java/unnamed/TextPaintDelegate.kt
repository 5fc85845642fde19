package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.style.TextDecoration

class TextPaintDelegate(
    flags: Int
) : TextPaint(flags) {
    private var paintDelegate: PaintState? = null

    /**
     * Created on first access and reused after that.
     */
    val delegate: PaintState get() = paintDelegate
        ?: PaintState(this).also { paintDelegate = it }

    var colorInt: Int = 0
        set(value) {
            // Repeated equal values are ignored, so the delegate is called only on a change.
            if (value == field) return

            delegate.setAlpha2(value)
            field = value
        }

    /**
     * Reference for the previous [shader] to avoid setting a new
     * [android.graphics.Shader] instance when the shader has not changed.
     */
    private var shaderState: StateHolder<*>? = null
    private var brush: Brush? = null

    /**
     * Reference for previous size in vector when shader is created
     */
    private var shaderSize: PackedSize? = null

    /**
     * Used to store the [Color] when [color] is set. Reset to null if shader or brush used
     */
    private var color: ColorValues? = null

    /**
     * Set the draw style. Stroke is defined by width, miter, join, cap and pathEffect.
     */
    var drawStyle: DrawStyle? = null
        set(value) {
            // Null is ignored, so once a style is set it cannot be cleared.
            if (value == null || value == field) return

            field = value
            if (value == FillStyle) {
                setStyle(Paint.Style.FILL)
            } else if (value is StrokeStyle) {
                delegate.setStyle2(1)
                delegate.apply {
                    setStrokeWidth2(value.width)
                    setStrokeMiter2(value.miter)
                    setStrokeJoin2(value.join)
                    setStrokeCap2(value.cap)
                    setPathEffect2(value.pathEffect)
                }
            } else Unreachable.unsupported()
        }

    /**
     * Helper method to set the brush properties on the native paint.This method has a cache
     *
     * @param brush the [Brush] to apply the native paint
     * @param size size of the [android.graphics.Shader] created for different brushes
     * @param alpha alpha to apply the native paint
     */
    fun setBrush(brush: Brush?, size: Long, alpha: Float) {
        // A null brush drops the cached shader and clears it from the paint.
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            shader = null
        } else if (brush is SolidColorBrush) {
            // For a solid color, alpha is folded into the color instead of being applied
            // separately.
            setColorValue(GraphicsHelpers.modulateAlpha(brush.color, alpha))
        } else if (brush is ShaderPaintBase) {
            // The shader is reused when both the brush and the size match the last call.
            val cached = this.brush == brush &&
                shaderSize.let { it != null && PackedSize.areEqual(it.packedValue, size) }
            if (!cached) {
                // No shader is created for an unspecified size; the previous one stays in use.
                if (size != 9205357640488583168L) {
                    this.brush = brush
                    shaderSize = PackedSize(size)
                    shaderState = FlowKt.derivedState(BrushShaderProvider(brush, size))
                }
            }
            delegate.setShader2(shaderState?.value as Shader?)
            // The stored color is cleared, so the next setColorValue always applies, even with the
            // same value.
            color = null
            MiscUtils.applyAlpha(this, alpha)
        } else Unreachable.unsupported()
    }

    /**
     * Helper method to set the color int and alpha on the native paint.
     *
     * @param colorValues the [Color] to apply the native paint
     */
    fun setColorValue(colorValues: Long) {
        // An equal color is skipped. Setting a new color drops any shader so that it takes effect.
        if (color == null || !ColorValues.areEqual(color!!.value, colorValues)) {
            if (colorValues != 16L) {
                color = ColorValues(colorValues)
                setColor(ColorPacker.toArgb(colorValues))
                shaderState = null
                brush = null
                shaderSize = null
                shader = null
            }
        }
    }

    /**
     * The shadow that should be applied
     */
    var shadow: TextShadow? = null
        set(value) {
            if (value == null || value == field) return

            field = value

            if (value == TextShadow.None) {
                clearShadowLayer()
            } else {
                // Android removes the shadow layer when the radius is 0, so Float.MIN_VALUE keeps
                // a sharp shadow.
                setShadowLayer(
                    if (value.blurRadius == 0f) {
                        Float.MIN_VALUE
                    } else {
                        value.blurRadius
                    },
                    Float.fromBits((value.offset shr 32).toInt()),
                    Float.fromBits((value.offset and 0xFFFFFFFFL).toInt()),
                    ColorPacker.toArgb(value.color)
                )
            }
        }

    /**
     * The decoration such as underline and strikethrough to be applied on to the paint
     */
    var textDecoration: TextDecoration? = null
        set(value) {
            if (value == null || field == value) return

            field = value

            // Bit 1 means underline and bit 2 means strike-through. Example: a mask of 3 sets
            // both.
            isUnderlineText = (value.mask or 1) == value.mask
            isStrikeThruText = (value.mask or 2) == value.mask
        }
}
