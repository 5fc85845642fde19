/*
 * Declares the contract for a handler that tracks an active target node, dispatches events, input
 * and key events, searches for targets in a direction, and reports its enabled, disposed and
 * pending-change state.
 */
package unnamed

import android.view.KeyEvent

interface InputSessionHandler : ItemStateListener {
    fun invalidateTarget(node: TargetNode)

    /**
     * A three-argument overload adds a refresh flag; both forms report their outcome as a Boolean.
     */
    fun clear(flags: Int, force: Boolean): Boolean

    fun releaseTarget(node: TargetNode)

    fun invalidateProperties(node: PropertiesNode)

    fun dispatchEvent(event: EventNode): Boolean

    fun dispatchInput(source: InputSource, scope: InputScope): Boolean

    fun onKeyEvent(keyEvent: KeyEvent): Boolean

    fun activeTarget(): TargetNode?

    fun resetState()

    fun stateManager(): StateManager

    /**
     * The nullable Boolean result allows a third outcome besides true and false; onFound takes a
     * TargetNode and returns a Boolean.
     */
    fun search(direction: Int, bounds: Bounds?, onFound: (TargetNode) -> Boolean): Boolean?

    fun activate()

    fun hasActiveTarget(): Boolean

    fun hasPendingChanges(): Boolean

    fun handlePreviewKey(
        keyEvent: KeyEvent,
        onKeyEvent: () -> Boolean
    ): Boolean

    fun isEnabled(): Boolean

    fun isDisposed(): Boolean

    fun isKeyConsumed(key: Int): Boolean

    fun bounds(): Bounds?

    fun clear(flags: Int, force: Boolean, refresh: Boolean): Boolean

    fun deactivate()

    fun listeners(): ListenerList<ChangeListener>
}
