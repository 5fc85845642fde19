/*
 * Declares a fragment subclass that passes both constructor arguments unchanged to
 * TaggedFragmentBase.
 */
package unnamed

import androidx.fragment.app.Fragment

internal class AccountFragment(parentFragmentManager: Fragment?, tag: String?) : TaggedFragmentBase(parentFragmentManager, tag)
