/*
 * Maps every throwable to Empty.INSTANCE, dropping the error itself.
 */
package flipboard.gui.board

import io.reactivex.rxjava3.functions.Function
import unnamed.Empty

object FailureToEmptyMapper : Function<Throwable, Empty> {
    override fun apply(throwable: Throwable): Empty {
        return Empty.INSTANCE
    }
}
