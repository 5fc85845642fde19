package unnamed

/** The ad metric an item reports when its ad is tapped to expand. */
data class ValidAdMetrics(val tapToExpand: String?)
