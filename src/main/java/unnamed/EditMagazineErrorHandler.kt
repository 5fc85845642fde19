/*
 * Reacts to a failed magazine edit by setting the warning state, inverting the toggle's checked
 * state and showing an error toast.
 */
package unnamed

import android.widget.CompoundButton
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class EditMagazineErrorHandler<T : Any>(val state: ToxicWarningState,
                                  val toggle: CompoundButton,
                                  val activity: FlipboardActivity) : CheckedConsumer<T> {
    override fun accept(t: T) {
        // The cast throws ClassCastException for any value that is not a Throwable, before any
        // state changes.
        t as Throwable
        state.value = true
        toggle.isChecked = !toggle.isChecked
        UiUtils.showToast(R.string.edit_magazine_error_message, activity)
    }
}
