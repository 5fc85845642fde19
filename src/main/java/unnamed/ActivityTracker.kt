/*
 * Forwards activity start and resume events to the watcher returned by ActivityWatcher.get(),
 * while every other lifecycle callback does nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no op
    }

    override fun onActivityStarted(activity: Activity) {
        // When get() returns null the event is dropped, and because start and resume both report,
        // an activity that starts and then resumes is reported twice.
        ActivityWatcher.get()?.onActivityShown(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityWatcher.get()?.onActivityShown(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // no op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no op
    }

    override fun onActivityPaused(activity: Activity) {
        // no op
    }
}
