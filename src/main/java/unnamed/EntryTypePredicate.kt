package unnamed

class EntryTypePredicate<T>(val typeKey: HomeCarouselPresenter) : FilterItem<ActivityLifecycleTracker.Event> {

    /**
     * Matches entries whose type equals the presenter's activity at test time.
     */
    override fun test(entry: ActivityLifecycleTracker.Event) = entry.activity == typeKey.activity

}
