/*
 * Passes only Resumed lifecycle events; each input is first cast to
 * ActivityLifecycleTracker.Event.
 */
package unnamed

object AdTrackingFilter : ItemFilter<Any> {
    override fun test(ob : Any) : Boolean {
        val event = ob as ActivityLifecycleTracker.Event
        val result = event is ActivityLifecycleTracker.Event.Resumed
        return result
    }
}
