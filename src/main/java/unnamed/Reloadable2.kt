package unnamed

/**
 * Lifecycle callbacks plus an explicit reload trigger.
 */
@ApiMarker
interface Reloadable2 : LifecycleCallbacks {
    fun reload()
}
