/*
 * As lifecycle callbacks, it adds an activity on start and removes it on stop; it ignores other
 * lifecycle events.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap

/** Keeps the started activities, whose windows measured ad views may sit in. */
class OmidActivityMonitor : Application.ActivityLifecycleCallbacks {
    /**
     * The set over a WeakHashMap holds activities weakly, so an activity that is gone without
     * onStop can still be collected.
     */
    val startedActivities: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

    override fun onActivityStarted(activity: Activity) {
        startedActivities.add(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        /**
         * One shared instance, created when the companion loads; it gets events only once
         * registered with the Application.
         */
        val instance = OmidActivityMonitor()
    }
}
