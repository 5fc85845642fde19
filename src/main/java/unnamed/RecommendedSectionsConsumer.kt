/*
 * Takes a feed stream and keeps the sections of its recommended-topics and recommended-magazines
 * groups that the board's initialTopics lack. It then asks the activity fetcher about the
 * magazines by their social ids, passing a RecommendedFollowerCountsCallback built from both lists
 * and the board.
 */
package unnamed

import flipboard.gui.board.BoardTopicCustomizer
import flipboard.model.FeedItemStream
import flipboard.model.FeedSection
import flipboard.service.FlipboardManager
import flipboard.service.Section

class RecommendedSectionsConsumer<T>(val board: BoardTopicCustomizer) : CheckedConsumer<FeedItemStream> {

    override
    fun accept(stream: FeedItemStream) {
        // Recommended topics that the board does not contain yet
        val list4: List<FeedSection> = stream.stream
            ?.firstOrNull { it.isRecommendedTopics }
            ?.items
            ?.mapNotNull { it.section }
            ?.filter { section ->
                val remoteid = section.remoteid
                // Sections without a remoteid are always kept, and others are dropped when
                // Section.remoteIdsEqual matches any initial topic. A missing group or null items
                // gives an empty list.
                remoteid == null || board.initialTopics.firstOrNull { Section.remoteIdsEqual(remoteid, it.remoteid) } == null
            }
            ?: emptyList()

        // Recommended magazines that the board does not contain yet
        val list6: List<FeedSection> = stream.stream
            ?.firstOrNull { it.isRecommendedMagazines }
            ?.items
            ?.mapNotNull { it.section }
            ?.filter { section ->
                val remoteid2 = section.remoteid
                remoteid2 == null || board.initialTopics.firstOrNull { Section.remoteIdsEqual(remoteid2, it.remoteid) } == null
            }
            ?: emptyList()

        val list7 = list6.mapNotNull { it.socialId }
        FlipboardManager.instance.activityFetcher.fetchActivity(list7, RecommendedFollowerCountsCallback(list4, list6, board)::invoke)
    }
}
