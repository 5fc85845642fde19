package unnamed

public interface NodeLifecycleListener : Modifier.Element {
    /**
     * Called when the node is detached.
     */
    fun onDetached()
}
