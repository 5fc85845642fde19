package unnamed

/**
 * The fragment a [LifecycleCallback] is attached to and removed from.
 */
interface HostFragment
