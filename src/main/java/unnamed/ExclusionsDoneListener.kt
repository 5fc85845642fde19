/*
 * Compares the sheet's checked topics with the exclusions the board started with. If anything
 * differs, it sends one update request on the io scheduler and then stores the returned section on
 * the board.
 */
package unnamed

import android.app.Dialog
import android.view.View
import flipboard.gui.board.BoardTopicCustomizer
import flipboard.model.BoardRanking
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Closes the exclusions sheet and sends the board the exclusions that changed, and the ranking when
 * it changed, with the version kept on the customizer.
 */
class ExclusionsDoneListener(
    private val dialog: Dialog,
    private val topics: Map<String, Boolean>,
    private val selectedRanking: MutableHolder<BoardRanking>,
    private val initialRanking: BoardRanking,
    private val board: BoardTopicCustomizer,
    private val excludedIds: List<String>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val excluded = topics.filterValues { it }.keys
        // Example: excludedIds [a, b] with checked topics {a, c} gives added [c] and removed [b].
        val added = excluded.filter { it !in excludedIds }
        val removed = excludedIds.filter { it !in excluded }
        val ranking = selectedRanking.value.takeIf { it != initialRanking }
        // When nothing changed, no request is made, although the dialog has already been
        // dismissed.
        if (added.isEmpty() && removed.isEmpty() && ranking == null) return
        val section = board.section
        // The value sent comes from the ServerValue annotation on the enum constant's field, found
        // by its name; a constant without the annotation sends null.
        val rankingValue = ranking?.let { BoardRanking::class.java.getField(it.name).getAnnotation(ServerValue::class.java)?.value }
        FlipboardManager.instance.apiClient.getService()
            .updateBoardExclusions(section.tocSection.boardId, added, removed, rankingValue, board.lastPosition)
            .subscribeOn(Schedulers.io())
            .doOnNext { section.tocSection = it.results.first() }
            .subscribeQuietly()
    }
}
