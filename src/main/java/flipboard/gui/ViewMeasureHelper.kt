/*
 * Computes how much horizontal room a measured view takes, for layouts that place views side by
 * side.
 */
package flipboard.gui

import android.view.View
import android.view.ViewGroup

object ViewMeasureHelper {
    /** The measured width of [view] plus its horizontal margins, which is the room it takes in a row. */
    fun totalWidth(view: View): Int {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        // Without margin params only the measured width counts. Example: a width of 100 with
        // margins of 8 and 12 gives 120.
        return view.measuredWidth + (params?.marginStart ?: 0) + (params?.marginEnd ?: 0)
    }
}
