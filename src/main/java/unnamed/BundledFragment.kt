/*
 * Forwards a name and Bundle unchanged to BundleFragmentBase; adds nothing.
 */
package unnamed

import android.os.Bundle

class BundledFragment(
    name: String,
    bundle: Bundle,
) : BundleFragmentBase(name, bundle)
