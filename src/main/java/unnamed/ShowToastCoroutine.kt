/*
 * Shows a toast with the stored message in the fragment's context, returning Unit when shown and
 * null when there is no message.
 */
package unnamed

import androidx.fragment.app.Fragment

class ShowToastCoroutine(message: String?, fragment: Fragment) {
    private val message: String?
    private val fragment: Fragment

    init {
        this.message = message
        this.fragment = fragment
    }

    suspend fun run(): Unit? {
        val text = message
        if (text != null) {
            // requireContext throws IllegalStateException if the fragment has no context.
            val context = fragment.requireContext()
            UiUtils.showToast(context, text)
            return Unit
        }
        return null
    }
}
