package unnamed

/**
 * The owner a ReleaseRunnable releases for.
 */
interface ReleaseSource
