package unnamed

/**
 * Adapter callback that forwards "see more" to SearchScreen.seeMoreSearch.
 */
class SeeMoreSearchFunction(private val receiver: SearchScreen) :
        Function3<String, String, Int, Unit> {
    override fun invoke(value: String, found: String, pos: Int) {
        receiver.seeMoreSearch(value, found, pos)
    }
}
