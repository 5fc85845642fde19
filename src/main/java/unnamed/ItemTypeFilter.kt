package unnamed

/**
 * Passes only NetworkAvailable states; anything that is not a NetworkState throws
 * ClassCastException.
 */
object ItemTypeFilter : ItemFilter {
    override fun test(t: Any): Boolean {
        val networkState = t as NetworkState
        return t is NetworkAvailable
    }
}
