/*
 * Text span that paints characters with a gradient brush at a fixed alpha. The shader is derived
 * from a size state, so writing a new size rebuilds it lazily on the next draw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.platform.setAlpha
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientSpan(
    val gradient: ShaderBrush,
    val alpha: Float,
) : CharacterStyle(), UpdateAppearance {
    // Width and height both packed as NaN floats.
    val size = mutableStateOf(Size.Unspecified)
    val shader = derivedStateOf { gradient.createShader(size.value) }

    override fun updateDrawState(paint: TextPaint) {
        paint.setAlpha(alpha)
        // Until a size is assigned, the shader is cleared rather than built for an unspecified
        // size.
        paint.shader = if (size.value.isUnspecified) null else shader.value
    }
}
