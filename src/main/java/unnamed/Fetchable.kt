/*
 * A suspending fetch contract, with a shared default holder starting at INITIAL.
 */
package unnamed

interface Fetchable {
    suspend fun fetch(): FetchResult

    companion object {
        val DEFAULT = ResultHolder(FetchResult.INITIAL)
    }
}
