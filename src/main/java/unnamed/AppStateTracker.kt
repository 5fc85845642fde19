/*
 * Maps activity start and stop events to one app-wide stream of foreground and background states.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

/** Whether the app as a whole is on screen, derived from the started activities. */
object AppStateTracker {
    sealed class State {
        object Foreground : State()
        object Background : State()
    }

    /**
     * Each event re-reads the overall foreground check and repeated states are dropped; for
     * example, a second started activity emits nothing.
     */
    val events: Observable<State> = ActivityLifecycleTracker.instance.events
        .filter { it is ActivityLifecycleTracker.Event.Started || it is ActivityLifecycleTracker.Event.Stopped }
        .map { if (ActivityLifecycleTracker.isInForeground()) State.Foreground else State.Background }
        .distinctUntilChanged()
}
