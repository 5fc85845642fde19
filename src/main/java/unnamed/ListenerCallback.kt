package unnamed

/**
 * Ignores every change notification, for callers that must supply a listener.
 */
class NoOpListener2 : ListenerCallback {
    override fun onChanged(index: Int) {}
}
