package unnamed

/**
 * Ignores every change notification, for callers that must supply a listener.
 */
class NoOpListener2 : ListenerCallback {
    override fun onChanged(index: Int) {}
}

/**
 * Told the index of each change.
 */
interface ListenerCallback {
    fun onChanged(index: Int)
}
