/*
 * Fixed set of feed states: loading, results or error for the data, and loading, complete or error
 * for updates.
 */
package unnamed

sealed class FeedState {
    /**
     * Data loading
     */
    data object DataLoading : FeedState()

    data object DataResults : FeedState()

    /**
     * Data error
     */
    data object DataError : FeedState()

    data object UpdateFeedLoading : FeedState()

    data object UpdateFeedComplete : FeedState()

    /**
     * Update feed error
     */
    data object UpdateFeedError : FeedState()
}
