package unnamed

object SuccessFilter : ItemFilter<Any?> {

    /**
     * The cast throws for anything that is not a search state; only Success passes.
     */
    override fun test(o: Any?): Boolean {
        val searchState = o as SearchAnalytics.SearchState
        return searchState is SearchAnalytics.SearchState.Results
    }
}
