/*
 * Accepts a network state only when it is a NetworkAvailable instance.
 */
package unnamed

object ItemTypeFilter : ItemFilter<Any> {
    override fun test(t: Any): Boolean {
        val networkState = t as NetworkState
        return t is NetworkAvailable
    }
}
