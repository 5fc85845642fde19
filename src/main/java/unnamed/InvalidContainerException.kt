package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The message names both the fragment and the container it could not be added to.
 */
class InvalidContainerException(fragment: Fragment, @JvmField val container: ViewGroup) : FragmentException(fragment, "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView")
