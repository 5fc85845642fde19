/*
 * Gives every DefaultLifecycleObserver callback an empty body, so implementers override only what
 * they need. The aliased imports only rename the androidx types.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver as LifecycleBase
import androidx.lifecycle.LifecycleOwner as LifecycleHost

interface LifecycleListener : LifecycleBase {
    override fun onCreate(host: LifecycleHost) {}

    override fun onStart(host: LifecycleHost) {}

    override fun onResume(host: LifecycleHost) {}

    override fun onPause(host: LifecycleHost) {}

    override fun onStop(host: LifecycleHost) {}

    override fun onDestroy(host: LifecycleHost) {}
}
