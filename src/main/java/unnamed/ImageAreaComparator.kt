package unnamed

/**
 * Sort [FeedItemInfo]s in descending order by image area.
 */
class ImageAreaComparator : Comparator<Any> {

    /**
     * Items without an image count as area 0 and go last. Example: 100x50 (5000) sorts before
     * 60x60 (3600).
     */
    override fun compare(a: Any, b: Any): Int =
        ((b as FeedItemInfo).image?.let { it.width * it.height } ?: 0)
            .compareTo((a as FeedItemInfo).image?.let { it.width * it.height } ?: 0)
}
