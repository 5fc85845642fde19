package unnamed

/**
 * Shared [QueryResult] instance and a factory for new ones.
 */
object EmptyFlows {
    /**
     * Shared instance built with 0 as its value, while newEmpty passes null.
     */
    @JvmField
    val EMPTY = QueryResult<Any?>(0)

    /**
     * Returns a fresh instance on every call rather than the shared EMPTY.
     */
    @JvmStatic
    fun <E> newEmpty(): QueryResult<E> {
        return QueryResult(null)
    }
}
