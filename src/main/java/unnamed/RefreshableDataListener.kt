/*
 * Extends the data listener with a single refresh call that implementers must supply.
 */
package unnamed

/**
 * Data listener that can also be told to refresh.
 */
interface RefreshableDataListener : DataListener {

    fun refresh()

}
