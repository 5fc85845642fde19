/*
 * Replaces any error with the shared Empty instance and ignores the throwable.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.functions.Function
import unnamed.Empty

object ErrorToEmptyMapper : Function<Throwable, Empty> {
    override fun apply(throwable: Throwable): Empty {
        return Empty.INSTANCE
    }
}
