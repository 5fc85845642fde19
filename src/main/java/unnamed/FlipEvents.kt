/*
 * A process-wide stream of flip events; toSerialized lets any thread emit, and subscribers get
 * only events sent after they subscribe.
 */
package unnamed

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/** Page flips in any FlipView, for views that react when the user starts flipping. */
object FlipEvents {
    enum class Type { FLIP_STARTED }

    class Event(val type: Type) {
        companion object {
            @JvmField val events: Subject<Event> = PublishSubject.create<Event>().toSerialized()
        }
    }
}
