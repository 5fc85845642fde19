package unnamed

/**
 * Data listener that can also be told to refresh.
 */
interface Refreshable4 : DataListener {

    fun refresh()

}
