/*
 * Adds "SimpleClassName: EVENT" to the crash breadcrumbs for each event. The name comes from the
 * activity passed in, not from the source owner, so the observer belongs on that activity's
 * lifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import flipboard.activities.FlipboardActivity
import flipboard.service.FlipboardManager

/** Leaves a crash breadcrumb for each lifecycle step of [activity]. */
class ActivityLifecycleObserver(private val activity: FlipboardActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        FlipboardManager.instance.crashInfo.breadcrumbs.add("${activity.javaClass.simpleName}: $event")
    }
}
