/*
 * Reports one view's selection and composition ranges to the system InputMethodManager, which is
 * fetched on first use.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InputMethodBridge(val view: View) {
    /**
     * NONE mode adds no locking, so the first read must not race across threads.
     */
    val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    val helper = gpb(view)

    fun updateSelection(selectionStart: Int, selectionEnd: Int, compositionStart: Int, compositionEnd: Int) {
        inputMethodManager.updateSelection(
                view,
                selectionStart,
                selectionEnd,
                compositionStart,
            compositionEnd
        )
    }
}
