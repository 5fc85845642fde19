/*
 * Lets the consent bottom sheet drop its width cap when asked.
 */
package unnamed

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Bottom sheet that hosts the consent message; without [limitSize] it may span the whole width. */
class ConsentDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    var limitSize = true

    override fun onStart() {
        super.onStart()
        // Checked on every start, so limitSize must be set before the dialog shows; -1 removes the
        // maximum width.
        if (!limitSize) {
            behavior.maxWidth = -1
        }
    }
}
