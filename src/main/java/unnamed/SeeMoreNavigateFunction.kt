/*
 * Forwards the found string to `SearchScreen.seeMoreNavigate` unchanged.
 */
package unnamed

class SeeMoreNavigateFunction(private val receiver: SearchScreen) : Function1<String, Unit> {
    override fun invoke(found: String) {
        receiver.seeMoreNavigate(found)
    }
}
