package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientSpan(
    val gradient: GradientBrush,
    val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    // Width and height both packed as NaN floats.
    val size = StateSupport.mutableState(PackedSize(9205357640488583168L))
    /**
     * The shader is derived from size, so it follows size changes.
     */
    val shader = StateSupport.derivedState { gradient.getShader(size.value) }

    override fun updateDrawState(paint: TextPaint) {
        // Alpha goes on the paint first, then the shader.
        PaintAlpha.apply(paint, alpha)
        paint.shader = shader.value
    }
}
