/*
 * Adds an RSS feed by link. The dialog state is set to Loading, the feed is fetched on the IO
 * dispatcher, and the dialog then shows success or an error.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomFeedViewModel.customFeedRssCoroutine(searchText: String) {
    addRssFeedDialog.state.value = AddFeedState.Loading
    val result = withContext(Dispatchers.IO) { repository.fetchRssFeed(searchText) }
    when (result) {
        is LoadResult.Success -> {
            // On success, a CustomFeedSource built from the feed title, link and optional image is
            // passed to selectTopic.
            addRssFeedDialog.state.value = AddFeedState.Success
            val feed = result.data.feed
            selectTopic(
                CustomFeedSource(
                    name = feed.title,
                    feedUrl = feed.feedUrl,
                    iconImageUrl = feed.image?.imageUrl(),
                    feedType = FeedType.RssFeed,
                )
            )
        }

        is LoadResult.Failure -> {
            // Uses the failure message when one is present; otherwise it shows the fixed hint
            // about the link.
            addRssFeedDialog.state.value =
                AddFeedState.Error(false, result.message ?: "Error adding RSS feed, check that the link is valid.")
        }
    }
}
