/*
 * Resets the shared consent display state when its owner is destroyed.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Clears the consent "showing" flags when the activity hosting the consent UI is destroyed. */
class ConsentLifecycleObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // Unregisters first, so it runs once per registration and the destroyed lifecycle no
        // longer holds it.
        owner.lifecycle.removeObserver(this)
        ConsentHelper.isShowingMessage = false
        ConsentHelper.isShowingPrivacyManager = false
    }
}
