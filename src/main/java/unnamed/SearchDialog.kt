/*
 * Shows a SearchScreen inside a dialog fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import flipboard.activities.FlipboardActivity

/** The search screen shown as a dialog over the current screen. */
class SearchDialog : DialogResult() {
    var initialQuery: String? = null

    /**
     * initialQuery must be set before the view is created. The host must be the app's base
     * activity type, or the cast throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchScreen(requireActivity() as FlipboardActivity, initialQuery, false, null).rootView
}
