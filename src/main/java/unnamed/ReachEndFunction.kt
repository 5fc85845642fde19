/*
 * Forwards the end-of-list callback to `SearchScreen.reachEndOfList`.
 */
package unnamed

class ReachEndFunction(private val receiver: SearchScreen) : Function0<Unit> {
    override operator fun invoke() {
        receiver.reachEndOfList()
    }
}
