/*
 * Shows a profile page view as the fragment's whole UI; the page's exit callback finishes the
 * hosting activity.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import flipboard.activities.FlipboardActivity

/** The signed-in user's profile page on a screen of its own; leaving it closes the screen. */
class ProfileFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProfilePageView({ requireActivity().finish() }, requireActivity() as FlipboardActivity).apply {
            // Selects the page at once, passing the navigation source from the arguments, or null
            // when none were given.
            onSelected(null, arguments?.getString("extra_nav_from"))
        }
}
