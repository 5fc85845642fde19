/*
 * Checks bucket membership against an inclusive range.
 */
package unnamed

/**
 * An install takes part in an experiment when its bucket lies in the range the experiment was
 * given; [experimentId] names the experiment whose range is checked.
 */
object ExperimentBuckets {
    /**
     * Both ends count, so bucket 7 is in 3..7; a first above last matches nothing.
     */
    fun isInRange(@Suppress("UNUSED_PARAMETER") experimentId: Int, bucketId: Int, first: Int, last: Int): Boolean =
        bucketId in first..last
}
