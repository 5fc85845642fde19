package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable

/**
 * A ripple drawable that reports itself as projected only while the dirty bounds of an unbounded ripple are computed.
 */
class ProjectedRippleDrawable(val bounded: Boolean) :
    RippleDrawable(ColorStateList.valueOf(Color.BLACK), null, if (bounded) ColorDrawable(Color.WHITE) else null) {

    /**
     * True only during getDirtyBounds for an unbounded ripple; it is reset right after.
     */
    var projected: Boolean = false
    var tintColor: Int? = null
    var rippleState: androidx.compose.ui.graphics.Color? = null

    override fun getDirtyBounds(): Rect {
        // Reporting projection lets the superclass size an unbounded ripple's dirty bounds beyond
        // its own bounds.
        if (!bounded) {
            projected = true
        }
        val r = super.getDirtyBounds()
        projected = false
        return r
    }

    override fun isProjected(): Boolean {
        return projected
    }
}
