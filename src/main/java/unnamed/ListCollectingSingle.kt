/*
 * Each subscribe runs the source anew through toList. Completion emits the list, an error reaches
 * the observer instead, and a source that never completes never emits.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver

/** Collects everything [source] emits into one list, delivered when it completes. */
class ListCollectingSingle<T : Any>(private val source: ObservableSource<T>) : Single<List<T>>() {
    override fun subscribeActual(observer: SingleObserver<in List<T>>) {
        Observable.wrap(source).toList().subscribe(observer)
    }
}
