/*
 * Consumes a boards response and fills the customizer's board state for the customizer's current
 * section. It walks the response's boards and compares each board's root topic remote id with the
 * section's root topic id, or with the section's own remote id when the section has no root topic.
 * On a match it copies the board id and version, marks every subsection selected, stores the
 * subsections as the selected and initial topics, and gives the picker the subsections other than
 * the root topic. Without a match, only the source topic id is set.
 */
package unnamed

import flipboard.gui.board.BoardTopicCustomizer
import flipboard.model.BoardsResponse
import flipboard.model.TocSection
import flipboard.model.TopicInfo
import flipboard.service.Section

internal class BoardSectionSelector(private val customizer: BoardTopicCustomizer) : CheckedConsumer<Any> {
    override fun accept(o: Any) {
        val response = o as BoardsResponse
        var found: TocSection? = null
        val results: List<TocSection> = response.results
        val topicPicker = customizer
        val section: Section = topicPicker.section
        // Starts past the last element and walks backwards, so when several boards match, the last
        // one in the list is chosen.
        val iter = results.listIterator(results.size)
        while (iter.hasPrevious()) {
            val previous: TocSection = iter.previous()
            val previousRemoteId: String? = previous.rootTopic?.remoteid
            if (previousRemoteId != null) {
                val sectionRootTopic = section.tocSection.rootTopic?.remoteid ?: section.tocSection.remoteid
                if (Section.remoteIdsEqual(
                            previousRemoteId,
                            sectionRootTopic
                )
                ) {
                    found = previous
                    break
                }
            }
        }
        if (found != null) {
            topicPicker.boardRemoteId = found.boardId
            val subsections = found.subsections
            for (topic in subsections) {
                topic.isSelected = true
            }
            topicPicker.subsections = found.subsections
            val rootTopic : TopicInfo? = found.rootTopic
            topicPicker.sourceTopicId = rootTopic?.remoteid
            // The filter compares with sourceTopicId, which was set just above, so the board's
            // root topic is left out of the picker's topic list.
            topicPicker.topicsPicker.setTopicsAndMagazines(
                    ArrayList(found.subsections.filter { it.remoteid != topicPicker.sourceTopicId }),
                    emptyList())
            topicPicker.selectedTopics = found.subsections.toMutableSet()
            topicPicker.initialTopics = topicPicker.selectedTopics
            topicPicker.lastPosition = found.version
            return
        }
        // No board matched, so the section's own remote id becomes the source topic.
        topicPicker.sourceTopicId = section.tocSection.remoteid
    }
}
