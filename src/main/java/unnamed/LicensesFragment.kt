/*
 * The whole view is a WebView, made anew on each onCreateView, that loads a page from the app's
 * assets. Nothing is inflated from a layout and no state is saved.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The open-source licences of the libraries the app ships, from the bundled licences page. */
class LicensesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply { loadUrl("file:///android_asset/licenses.html") }
}
