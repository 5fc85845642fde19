/*
 * Serialized PublishSubject bus: onNext may be called from several threads, and subscribers see
 * only events sent after they subscribe.
 */
package unnamed

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** An event bus: events go in with `subject.onNext` and reach whoever subscribes to [subject]. */
class RxEventBus<T : Any> {
    @JvmField val subject: Subject<T> = PublishSubject.create<T>().toSerialized()
}
