/*
 * An RxJava consumer that treats each value as a Throwable and shows one generic error toast in
 * the activity, whatever the error. A value that is not a Throwable fails the cast with a
 * ClassCastException.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class ErrorToastConsumer<T : Any>(private val activity: FlipboardActivity) : Consumer<T> {
    override fun accept(value: T) {
        val throwable = value as Throwable
        UiUtils.showToast(R.string.generic_social_error_message_generic, activity)
    }
}
