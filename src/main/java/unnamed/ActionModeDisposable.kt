/*
 * Disposing runs the toolbar callback's dismiss hook, resets the callback, then finishes and
 * clears the action mode.
 */
package unnamed

class ActionModeDisposable(val receiver: FloatingTextToolbar) : DisposeHandle {
    override fun dispose() {
        receiver.apply {
            callback.apply {
                onDismiss?.run()
                reset()
            }
            actionMode?.finish()
            actionMode = null
        }
    }
}
