/*
 * Wraps a PublishSubject: onNext reaches only current subscribers, and each subscribe goes
 * straight to the subject, so late subscribers miss earlier events.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/** Passes the lifecycle events its owner reports to whoever observes it. */
class LifecycleSubject<T : Any> : Observable<T>() {
    private val subject = PublishSubject.create<T>()

    fun onNext(event: T) = subject.onNext(event)

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
