package unnamed

interface Reloadable : LifecycleEvents.LifecycleCallbacks {

    /**
     * Called explicitly by the owner; it is not one of the lifecycle callbacks.
     */
    fun reload()
}
