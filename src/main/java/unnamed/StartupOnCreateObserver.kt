/*
 * One-shot lifecycle observer: on ON_CREATE it unregisters itself and then calls the initializer,
 * while any other first event throws IllegalStateException.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StartupOnCreateObserver(val initializer: CreateCallback) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Removing first keeps later events from reaching the throw below.
            source.lifecycle.removeObserver(this)
            initializer.onCreated()
        } else {
            throw IllegalStateException("Next event must be ON_CREATE, it was $event")
        }
    }
}
