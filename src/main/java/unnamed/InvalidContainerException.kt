/*
 * This fragment strict-mode violation is raised when a fragment is added to a container that is
 * not a FragmentContainerView, and it keeps that container. The file-level suppression gives
 * access to the library's restricted Violation constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.Violation

class InvalidContainerException(fragment: Fragment, @JvmField val container: ViewGroup) : Violation(fragment, "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView")
