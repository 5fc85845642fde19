package flipboard.gui.board

import unnamed.Empty
import unnamed.Function3

/**
 * Turns any error into Empty, so the stream goes on and does not terminate.
 */
object ErrorToEmptyMapper : Function3<Throwable, Empty> {
    override fun apply(throwable: Throwable): Empty {
        return Empty.instance
    }
}
