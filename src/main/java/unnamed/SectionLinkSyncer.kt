/*
 * Consumes a boards response for an action sheet. It clears the busy state, then picks the first
 * board that has a non-empty board id and a remote id equal to that of link. Results go back
 * through the Ref holders. The rows added depend on whether each link is already among that
 * board's subsections.
 */
package unnamed

import android.content.Context
import flipboard.core.R
import flipboard.gui.section.addFollowRow
import flipboard.gui.section.createTopicMenuItem
import flipboard.gui.section.toggle
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref
import flipboard.model.BoardsResponse
import flipboard.model.FeedSectionLink

/**
 * Finds the board section matching [link] and stores its version and board id. Each of [links]
 * that is already a subsection gets an undo row; the others get a follow row.
 */
class SectionLinkSyncer<T : Any>(val listener: ActionSheetBuilder,
                           val versionHolder: Ref.IntRef,
                           val boardIdHolder: Ref.ObjectRef<String?>,
                           val links: List<FeedSectionLink>,
                           val link: FeedSectionLink,
                           val context: Context, val pendingLinks: LinkedHashSet<Any>, val undoLinks: LinkedHashSet<Any>) : Consumer<T> {

    override fun accept(response: T) {
        // Cleared before any filtering, so the sheet leaves its busy state even when no board
        // matches.
        listener.setBusy(false)

        (response as BoardsResponse).results
                .filter { !it.boardId.isNullOrEmpty() }
                .filter { it.remoteid.isNotEmpty() }
                .find { it.remoteid == link.remoteid }?.let {
                    versionHolder.element = it.version
                    boardIdHolder.element = it.boardId
                    // Example: with links A and B and a board whose subsections hold only A's
                    // remote id, A gets a remove/undo row and B gets a follow row.
                    for (linkObj in links) {
                        var found = false
                        for (subsection in it.subsections) {
                            if (subsection.remoteid == linkObj.remoteid) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            val undoLink = linkObj
                            listener.addView(
                                    createTopicMenuItem(context, listener, HtmlUtil.toDisplayText(linkObj.title), R.string.remove_button, R.string.undo_button, false, undoLinks.toggle(undoLink), null)
                            )
                        } else {
                            addFollowRow(context, listener, pendingLinks, linkObj)
                        }
                    }
                }
    }
}
