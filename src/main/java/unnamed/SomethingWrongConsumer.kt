/*
 * Accepts only a Throwable, so anything else throws ClassCastException, and answers it with a
 * generic error toast.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R

class SomethingWrongConsumer(private val activity: FlipboardActivity) : CheckedConsumer<Any>  {
    override fun accept(obj: Any) {
        obj as Throwable
        UiUtils.showToast(R.string.something_wrong_error_message, activity)
    }
}
