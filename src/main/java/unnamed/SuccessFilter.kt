package unnamed

object SuccessFilter : ItemFilter {

    /**
     * The cast throws for anything that is not a search state; only Success passes.
     */
    override fun test(o: Any?): Boolean {
        val searchState = o as SearchModel.SearchState
        return searchState is SearchModel.SearchState.Success
    }
}
