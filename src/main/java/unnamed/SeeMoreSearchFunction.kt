package unnamed

/**
 * Adapter callback that forwards "see more" to SearchView2.seeMoreSearch.
 */
class SeeMoreSearchFunction(private val receiver: SearchView2) :
        Function3<String, String, Int, Unit> {
    override fun invoke(value: String, found: String, pos: Int) {
        receiver.seeMoreSearch(value, found, pos)
    }
}
