/*
 * Saves each valid result of a boards response as a section of the current user and sets its root
 * topic id. Results with an empty remote id or a null or empty board id are reported as JSON to
 * the crash reporter and skipped.
 */
package flipboard.service

import flipboard.model.BoardsResponse

import unnamed.CheckedConsumer
import unnamed.CrashReporter
import unnamed.JsonHelper

internal object BoardsResponseHandler : CheckedConsumer<BoardsResponse?> {
    override fun accept(boardsResponse: BoardsResponse?) {
        // The response is asserted non-null, so a null response throws before any result is
        // handled.
        for (result in boardsResponse!!.results) {
            val remoteId = result.remoteid
            if (remoteId.length == 0 || result.boardId == null || result.boardId!!.length == 0) {
                CrashReporter.report(JsonHelper.toJson(result),
                    IllegalStateException("board remoteid or boardId should not be null or empty"))
            } else {
                val section = FlipboardManager.instance.currentUser
                    .getOrCreateSection(result.remoteid, result.feedType, result.title, result.service, null)
                section.meta.rootTopic = result.rootTopic?.remoteid ?: "no_root_topic-bag_board"
                Section.save(section)
            }
        }
    }
}
