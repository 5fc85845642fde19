package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

public interface StateChangeListener {
    /**
     * Receives the source along with the previous state event.
     */
    fun onStateChanged(state: LifecycleOwner, previousState: Lifecycle.Event)
}
