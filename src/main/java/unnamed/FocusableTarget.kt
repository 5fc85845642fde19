/*
 * An enable flag with its setter, plus three event hooks that default to no-ops, so implementers
 * override only the hooks they need.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.geometry.Rect

interface FocusableTarget {
    val isEnabled: Boolean
    fun setEnabled(enabled: Boolean)
    fun onKeyEvent(event: DrawScope) {}
    fun onBoundsChanged(bounds: Rect) {}
    fun onPointerEvent(event: PointerEvent) {}
    class Defaults {
        companion object {
            /**
             * Every edge is NaN, so any ordering or equality comparison of its edges is false.
             */
            val UNSPECIFIED = Rect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        }
    }
}
