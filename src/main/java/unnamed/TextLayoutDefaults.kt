/*
 * Holds Android text layout defaults: a public normal alignment, and a private direction heuristic
 * that resolves by the first strong character and falls back to left-to-right.
 */
package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

object TextLayoutDefaults {
    @JvmField
    val defaultAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    private val defaultDirectionHeuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
}
