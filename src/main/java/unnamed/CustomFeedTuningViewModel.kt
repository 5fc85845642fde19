/*
 * Drives the tuning screen. load fetches the item's board, builds the filters offered and moves
 * uiState to Ready. onDoneClicked sends the difference between the checked filters and the board's
 * exclusions as they were fetched. excluded keeps that fetched set as the baseline. section is set
 * once by load and then replaced with each board the server returns. Both requests run on the IO
 * scheduler and are held in requests, which onCleared disposes.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.flipboard.customFeed.FilterSource
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow

enum class TuningState { Loading, Ready, Error, Finished }

/**
 * Offers the item's topics, and its domain or else its author, as exclusions for the board the
 * item was shown in; those the board already excludes start selected.
 */
class CustomFeedTuningViewModel : ViewModel() {
    /**
     * Starts at Loading. It becomes Error when the board has no id or a request fails, and
     * Finished after done.
     */
    val uiState = MutableStateFlow(TuningState.Loading)
    val filters = MutableStateFlow<List<FilterSource>>(emptyList())
    private var section: Section? = null
    private var excluded = emptySet<String>()
    private val requests = CompositeDisposable()

    fun load(feedItem: FeedItem, section: Section) {
        // Only the first call loads. Later calls keep the filters and state that the first call
        // built.
        if (this.section != null) return
        this.section = section
        // With no board id the state goes straight to Error and nothing is fetched. section is
        // already set, though, so a later load still returns early.
        val boardId = section.tocSection.boardId ?: return run { uiState.value = TuningState.Error }
        requests.add(FlipboardManager.instance.apiClient.getService().getBoards(boardId)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val board = response.results.first()
                // The fetched board replaces the section's, so its version is the one that
                // onDoneClicked later sends.
                section.tocSection = board
                excluded = board.excludedSubsections.mapNotNull { it.remoteid }.toSet()
                val sources = feedItem.relatedTopics.mapNotNull { link -> link.remoteid?.let { FilterSource(it, link.title ?: it, it in excluded) } }.toMutableList()
                val domain = feedItem.sourceDomain
                if (feedItem.canMute && domain != null && domain !in ConfigLoader.getConfig().MuteImmuneDomainList) {
                    // The domain becomes a topic-style id by adding the fixed prefix: domain
                    // example.com gives an id ending in s:example.com, titled example.com.
                    val id = "flipboard/topic%2Fs:$domain"
                    sources += FilterSource(id, domain, id in excluded)
                } else {
                    feedItem.authorSectionLink?.let { author ->
                        author.remoteid?.let { sources += FilterSource(it, author.title ?: it, it in excluded) }
                    }
                }
                filters.value = sources
                uiState.value = TuningState.Ready
            }, { uiState.value = TuningState.Error }))
    }

    fun setFilterSelected(filter: FilterSource, selected: Boolean) {
        // Matches by id and replaces the entry through copy, so every call builds a new list and
        // the StateFlow emits it.
        filters.value = filters.value.map { if (it.id == filter.id) it.copy(selected = selected) else it }
    }

    /** Sends the changed exclusions to the board, then finishes; with no change it just finishes. */
    fun onDoneClicked() {
        val toc = section?.tocSection ?: return
        val chosen = filters.value.filter { it.selected }.map { it.id }.toSet()
        val offered = filters.value.map { it.id }.toSet()
        // With excluded {a,b}, offered {a,b,c} and chosen {a,c}, add is {c}. remove is {b}: only
        // ids that were offered, left unchecked and already excluded are removed, and exclusions
        // not offered here stay as they are.
        val add = (chosen - excluded).toList()
        val remove = (offered - chosen).intersect(excluded).toList()
        // When nothing changed no request is sent, and the state goes straight to Finished.
        if (add.isEmpty() && remove.isEmpty()) {
            uiState.value = TuningState.Finished
            return
        }
        uiState.value = TuningState.Loading
        val update: Observable<flipboard.model.BoardsResponse> = FlipboardManager.instance.apiClient.getService()
            .updateBoardExclusions(toc.boardId, add, remove, null, toc.version)
        requests.add(update.subscribeOn(Schedulers.io()).subscribe({ response ->
            section?.tocSection = response.results.first()
            uiState.value = TuningState.Finished
        }, { uiState.value = TuningState.Error }))
    }

    override fun onCleared() {
        requests.dispose()
    }
}
