package unnamed

import androidx.lifecycle.LifecycleObserver as LifecycleBase
import androidx.lifecycle.LifecycleOwner as LifecycleHost

/**
 * Every callback defaults to a no-op, so implementers override only what they need.
 */
interface LifecycleListener : LifecycleBase {
    fun onCreate(host: LifecycleHost) {}

    fun onStart(host: LifecycleHost) {}

    fun onResume(host: LifecycleHost) {}

    fun onPause(host: LifecycleHost) {}

    fun onStop(host: LifecycleHost) {}

    fun onDestroy(host: LifecycleHost) {}
}
