/*
 * Forwards a view to InputMethodManager.startStylusHandwriting through a static method callable
 * from Java.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

object StylusHandwritingHelper {

    @JvmStatic
    fun startStylusHandwriting(inputMethodManager: InputMethodManager, view: View) {
        inputMethodManager.startStylusHandwriting(view)
    }
}
