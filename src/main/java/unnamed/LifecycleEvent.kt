/*
 * Constants are listed from ATTACH to DETACH; a LifecycleEventSource exposes them as an Observable
 * stream.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

/** The lifecycle steps of an activity or a fragment, as their lifecycle streams publish them. */
enum class LifecycleEvent { ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH }

/** Something whose lifecycle steps can be observed. */
interface LifecycleEventSource {
    fun lifecycleEvents(): Observable<LifecycleEvent>
}
