package flipboard.gui.board

import unnamed.Empty
import unnamed.Function3

/**
 * Turns any failure into Empty, so the stream goes on and does not end.
 */
object FailureToEmptyMapper : Function3<Throwable, Empty> {
    override fun apply(throwable: Throwable): Empty {
        return Empty.instance
    }
}
