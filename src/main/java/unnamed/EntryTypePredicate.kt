package unnamed

class EntryTypePredicate<T>(val typeKey: HomeCarouselPresenter) : FilterItem<AppInfo.Entry> {

    /**
     * Matches entries whose type equals the presenter's activity at test time.
     */
    override fun test(entry: AppInfo.Entry) = entry.type == typeKey.activity

}
