package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FixedLineHeightSpan(@JvmField val lineHeight: Float) : LineHeightSpan {
    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt) {
        val originHeight = fm.descent - fm.ascent
        // Zero or negative metrics cannot be scaled, so the line keeps its height.
        if (originHeight <= 0) {
            return
        }
        val newHeight = ceil(lineHeight).toInt()
        // Descent is scaled by the same ratio and ascent takes the rest, e.g. 10 over 20 with
        // lineHeight 40 gives descent 20, ascent -20.
        val ratio = newHeight * 1.0f / originHeight
        fm.descent = ceil(fm.descent.toDouble() * ratio).toInt()
        fm.ascent = fm.descent - newHeight
    }
}
