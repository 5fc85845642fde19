/*
 * Every callback except save-state sends a matching Event to one PublishSubject. events exposes
 * that subject read-only, and updates keeps only resumes and pauses. startedCount goes up on start
 * and down on stop, while everStarted turns true on the first start and never resets. The counts
 * hold only if the singleton is registered before activities start. Subscribers see only events
 * emitted after they subscribe.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Publishes every activity's lifecycle steps as [Event]s and keeps count of the started
 * activities, so the process knows whether the app is in the foreground.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    sealed class Event(val activity: Activity) {
        class Created(activity: Activity) : Event(activity)
        class Started(activity: Activity) : Event(activity)
        class Resumed(activity: Activity) : Event(activity)
        class Paused(activity: Activity) : Event(activity)
        class Stopped(activity: Activity) : Event(activity)
        class Destroyed(activity: Activity) : Event(activity)
    }

    private val subject = PublishSubject.create<Event>()
    /**
     * hide() stops callers from casting back to the subject and emitting.
     */
    val events: Observable<Event> = subject.hide()
    /** Only the resume and pause updates of the app's activities. */
    val updates: Observable<Event> = events.filter { it is Event.Resumed || it is Event.Paused }
    private var startedCount = 0
    private var everStarted = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = subject.onNext(Event.Created(activity))

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        everStarted = true
        subject.onNext(Event.Started(activity))
    }

    override fun onActivityResumed(activity: Activity) = subject.onNext(Event.Resumed(activity))

    override fun onActivityPaused(activity: Activity) = subject.onNext(Event.Paused(activity))

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        subject.onNext(Event.Stopped(activity))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = subject.onNext(Event.Destroyed(activity))

    companion object {
        @JvmField
        val instance = ActivityLifecycleTracker()

        @JvmStatic
        fun isInForeground(): Boolean = instance.startedCount > 0

        /** True once the app has been brought from the background onto the screen in this process. */
        @JvmStatic
        fun isBackgroundLaunch(): Boolean = instance.everStarted
    }
}
