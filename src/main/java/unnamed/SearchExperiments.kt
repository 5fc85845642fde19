/*
 * Experiment gate for extra topics on the search find-more page.
 */
package unnamed

import flipboard.service.FlipboardManager

object SearchExperiments {
    /** The find-more page offers more topics to installs in the experiment's bucket range. */
    val moreTopicsEnabled: Boolean
        get() = !FlipboardManager.instance.isExcludedFromExperiments() &&
            ExperimentBuckets.isInRange(SEARCH_MORE_TOPICS_EXPERIMENT, FlipboardManager.instance.bucketId, 1, 10)

    /**
     * The identifier passed to ExperimentBuckets.isInRange along with the install's bucketId.
     */
    private const val SEARCH_MORE_TOPICS_EXPERIMENT = 4
}
