/*
 * A shared CharacterStyle whose draw-state update leaves the paint unchanged.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

object NoOpStyles {
    val noOpStyle = object : CharacterStyle() {
        // no op
        override fun updateDrawState(tp: TextPaint?) {
        }
    }
}
