package unnamed

/**
 * Adds an explicit refresh hook on top of hn3.
 */
interface Refreshable3 : hn3 {
    fun refresh()
}
