/*
 * Saves the edited board with two blocking API calls made in order inside the suspend body. The
 * first call renames the board and gives a new version; the second call uses that version to swap
 * the sources. The section then takes the board from the second reply.
 */
package unnamed

import androidx.compose.runtime.MutableState
import flipboard.model.TocSection
import flipboard.service.FlipboardManager
import kotlinx.coroutines.CoroutineScope

/** Renames the edited board to [title] and swaps its sources for [topics]; the board's section takes the saved board. */
class CustomFeedUpdateBlock(
    private val board: EditedBoard,
    private val title: MutableState<String>,
    private val description: String,
    private val topics: List<CustomFeedSource>,
) : suspend (CoroutineScope) -> TocSection {
    override suspend fun invoke(scope: CoroutineScope): TocSection {
        val api = FlipboardManager.instance.apiClient.getService()
        val toc = board.section.tocSection
        // The board must already have an id; a null boardId throws here, before any request is
        // made.
        val boardId = toc.boardId!!
        val ids = topics.map { it.id }
        val before = toc.subsections.mapNotNull { it.remoteid }
        val renamed = api.updateBoardDetails(boardId, title.value, description, toc.version).blockingFirst().results.first()
        // With before [a,b] and ids [b,c], the call adds [c] and removes [a], and b stays
        // untouched.
        val saved = api.updateBoardSections(boardId, ids - before.toSet(), before - ids.toSet(), renamed.version).blockingFirst().results.first()
        board.section.tocSection = saved
        return saved
    }
}
