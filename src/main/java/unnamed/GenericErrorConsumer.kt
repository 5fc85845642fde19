/*
 * Accepts any value, runs the supplied callback first, and then shows a generic error toast in the
 * given context.
 */
package unnamed

import android.content.Context
import flipboard.core.R

class GenericErrorConsumer(
    private val onError: () -> Unit,
    private val context: Context,
) :  CheckedConsumer<Any>  {
    override fun accept(obj: Any) {
        onError()
        UiUtils.showToast(R.string.generic_social_error_message_generic, context)
    }
}
