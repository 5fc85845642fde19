/*
 * Wraps Observable.fromIterable as an RxJava Function, so flatMap emits each element in iteration
 * order; an empty Iterable emits nothing.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** Turns each list into its elements, for flatMap. */
class FlattenFunction<T : Any> : Function<Iterable<T>, ObservableSource<T>> {
    override fun apply(t: Iterable<T>): ObservableSource<T> = Observable.fromIterable(t)
}
