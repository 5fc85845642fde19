/*
 * A text span that applies a Compose DrawStyle to the TextPaint. FillStyle switches the paint to
 * fill, and StrokeStyle copies its width, miter, join, cap and path effect onto the paint.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.drawscope.DrawStyle

class StrokeStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(ds: TextPaint?) {
        // A null paint is left alone.
        if (ds != null) {
            when (style) {
                FillStyle -> {
                    ds.style = android.graphics.Paint.Style.FILL
                }

                is StrokeStyle -> {
                    ds.style = android.graphics.Paint.Style.STROKE
                    ds.strokeWidth = style.width
                    ds.strokeMiter = style.miter
                    // join is an int compared with the Paint.Join ordinals (MITER 0, ROUND 1,
                    // BEVEL 2), so 1 gives ROUND. Any other value falls back to MITER.
                    ds.strokeJoin = when (style.join) {
                        android.graphics.Paint.Join.MITER.ordinal -> android.graphics.Paint.Join.MITER
                        android.graphics.Paint.Join.ROUND.ordinal -> android.graphics.Paint.Join.ROUND
                        android.graphics.Paint.Join.BEVEL.ordinal -> android.graphics.Paint.Join.BEVEL
                        else -> android.graphics.Paint.Join.MITER
                    }
                    // cap follows the same rule with BUTT 0, ROUND 1 and SQUARE 2; an unknown
                    // value gives BUTT.
                    ds.strokeCap = when (style.cap) {
                        android.graphics.Paint.Cap.BUTT.ordinal -> android.graphics.Paint.Cap.BUTT
                        android.graphics.Paint.Cap.ROUND.ordinal -> android.graphics.Paint.Cap.ROUND
                        android.graphics.Paint.Cap.SQUARE.ordinal -> android.graphics.Paint.Cap.SQUARE
                        else -> android.graphics.Paint.Cap.BUTT
                    }
                    // A null pathEffect clears any effect already set on the paint.
                    ds.pathEffect = style.pathEffect?.effect
                }

                else -> {
                    Unreachable.b()
                }
            }
        }
    }

}
