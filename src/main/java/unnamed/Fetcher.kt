package unnamed

/**
 * Results come back untyped as Any? even though the interface takes a type parameter.
 */
interface Fetcher<T> : FetcherBase {

    /**
     * Fetches the result for [request].
     */
    fun fetch(request: FetchRequest): Any?
}
