package unnamed

import androidx.fragment.app.f

/**
 * Only forwards the fragment manager and tag to TaggedFragmentBase.
 */
internal class AccountFragment(parentFragmentManager: f?, tag: String?) : TaggedFragmentBase(parentFragmentManager, tag)
