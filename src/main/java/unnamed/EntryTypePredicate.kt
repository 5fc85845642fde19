/*
 * Accepts lifecycle events whose activity equals the presenter's activity.
 */
package unnamed

class EntryTypePredicate(val typeKey: HomeCarouselPresenter) : ItemFilter<ActivityLifecycleTracker.Event> {

    override fun test(entry: ActivityLifecycleTracker.Event) = entry.activity == typeKey.activity

}
