package flipboard.gui.board

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Ignores the incoming item (the result of the follow change before it) and always returns the
 * same stream.
 */
class ConstantFunction<T : Any, R : Any>(val value: Observable<R>) : Function<T, Observable<R>> {
    override fun apply(item: T): Observable<R> = value
}
