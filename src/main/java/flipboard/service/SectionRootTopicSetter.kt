package flipboard.service

import flipboard.model.BoardsResponse

import unnamed.CheckedConsumer

class SectionRootTopicSetter
/**
 * Construct a new callback that will set the root topic of the section.
 */
(private val section: Section) : CheckedConsumer<BoardsResponse?> {
    override fun accept(boardsResponse: BoardsResponse?) {
        // Only the first result is read; the placeholder is stored when it has no root topic.
        section.meta.rootTopic = boardsResponse!!.results.first().rootTopic?.remoteid ?: "no_root_topic-bag_board"
        // Saving persists the new root topic in the section meta.
        Section.save(section)
    }
}
