/*
 * Tracks mention positions in text being edited so they can be moved, dropped and sent as offset
 * ranges.
 */
package unnamed

import com.flipboard.data.models.Mention
import com.flipboard.data.models.MentionLink

/**
 * The state of a text being written with @mentions: the text, the mentions placed in it by their
 * start offset, and the "@query" being typed after the cursor while a mention is looked up.
 */
class ValidSectionLinkParser(var cursor: Int = 0) {
    var text: String = ""
    val mentions: MutableMap<Int, Mention> = mutableMapOf()
    val insertedMentions: MutableList<Mention> = mutableListOf()
    var tracking: Boolean = false
    var query: String = ""
    var queryStart: Int = -1

    /**
     * A queryStart of -1 means no query, even while tracking.
     */
    fun hasQuery(): Boolean = tracking && queryStart >= 0

    /** The placed mentions as the server takes them: the user id and the start and end offsets in the text. */
    fun attachments(): ArrayList<MentionLink> =
        mentions.mapTo(ArrayList()) { (start, mention) -> MentionLink(mention.userId, listOf(start, start + mention.usernameDisplay.length)) }

    /** How much longer [newText] is than the current text, for an edit of the range [begin]..[end]. */
    fun textDelta(begin: Int, end: Int, newText: String): Int = newText.length - text.length

    /**
     * Removes mentions by exact start offset; positions holding none are ignored.
     */
    fun removeMentions(positions: List<Int>) {
        positions.forEach { mentions.remove(it) }
    }

    /** Moves the mentions that start after [from] by [change] characters. */
    fun shiftMentions(from: Int, change: Int) {
        if (change == 0) return
        // All moved entries are taken out before any is put back: with mentions at 3 and 8 and a
        // change of 5, moving 3 to 8 first would overwrite the one at 8.
        val moved = mentions.filterKeys { it > from }
        moved.keys.forEach { mentions.remove(it) }
        moved.forEach { (position, mention) -> mentions[position + change] = mention }
    }

    companion object {
        /**
         * Example: -2 gives 0, and 10 on "abc" gives 3.
         */
        fun clampIndex(index: Int, text: String): Int = index.coerceIn(0, text.length)
    }
}
