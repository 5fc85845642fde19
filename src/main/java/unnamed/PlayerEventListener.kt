/*
 * Extends ResultCallback with a no-argument onEvent notification.
 */
package unnamed

interface PlayerEventListener : ResultCallback {
    fun onEvent()
}
