/*
 * Adapts a Disposable to a navigation event handler that disposes it only when a back gesture
 * completes and ignores start, progress and cancel.
 */
package unnamed

import androidx.navigationevent.NavigationEvent
import androidx.navigationevent.NavigationEventHandler
import androidx.navigationevent.NavigationEventInfo

class DisposableCallback(
    private val disposer: Disposable,
    dispatcher: NavigationEventInfo
) : NavigationEventHandler<NavigationEventInfo>(dispatcher, false) {
    
    override fun onBackCompleted() {
        disposer.dispose()
    }
    
    override fun onBackProgressed(backEvent: NavigationEvent) {}
    
    override fun onBackStarted(backEvent: NavigationEvent) {}
    
    override fun onBackCancelled() {}
}
