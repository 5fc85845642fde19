/*
 * current is one nullable global slot. get returns the same value, and assigning current replaces
 * any earlier watcher.
 */
package unnamed

import android.app.Activity

/** Told whenever an activity comes on screen; at most one is installed, through [current]. */
interface ActivityWatcher {
    fun onActivityShown(activity: Activity)

    companion object {
        @JvmStatic
        var current: ActivityWatcher? = null

        fun get(): ActivityWatcher? = current
    }
}
