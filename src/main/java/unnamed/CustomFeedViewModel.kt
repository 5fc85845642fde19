/*
 * Holds the state for building a custom feed: the search text, the current results, the topics
 * picked for a new board and the filter selections, kept as Compose state or StateFlows.
 * sourceMode decides where a search lands. fetchTopics sets a loading state, runs FeedSearchBlock
 * on the IO dispatcher, then fills visibleItems and the add-sources or add-filters state for the
 * mode that is current at that point. selectTopic/removeTopic and addSelection/removeSelection
 * replace their lists and then re-mark the isSelected flags on the lists being shown. saveBoard
 * creates a board through the API, or runs an update coroutine when job is set.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.flipboard.customFeed.WebDomainHistoryRepository
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CustomFeedSource as FeedSource
import unnamed.SourceSearchResult as FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomFeedViewModel(
    val repository: BoardFilterRemote,
    val feedService: FeedSearchService,
    val customFeedSource: WebDomainHistoryRepository,
    userIdProvider: (String) -> String,
    accountIdProvider: () -> String,
) : ViewModel() {
    // Value Holding States
    val sourceMode = mutableStateOf(SourceMode.Landing)
    val sectionState = MutableStateFlow(SectionUiState())
    /**
     * This alias and each *View val below hold the very same MutableStateFlow as their source, so
     * anyone holding one of them can also write to it.
     */
    val filterState = this.sectionState
    val selectedTopics = MutableStateFlow<List<FeedSource>>(emptyList())
    val selectedTopicsView = selectedTopics
    val searchQuery = mutableStateOf("")
    val pendingQuery = mutableStateOf("")
    val feedMode = mutableStateOf(FeedMode.personalized)
    /**
     * When job is non-null, saveBoard runs CustomFeedUpdateCoroutine instead of creating a new
     * board.
     */
    var job: EditedBoard? = null
    val accountId = accountIdProvider()
    val userId = userIdProvider("flipboard")
    val addSourcesState = MutableStateFlow<SourceSearchState>(SourceSearchState.Loading)
    val addSourcesView = addSourcesState
    /**
     * Every write to addFiltersState in this class copies the current mode into the next state, so
     * moving between Idle, Loading, Loaded and Error never loses the FilterMode.
     */
    val addFiltersState = MutableStateFlow<FilterSearchState>(FilterSearchState.Idle(FilterMode.Inclusive))
    val addFiltersView = addFiltersState
    val searchField = MutableStateFlow("")
    val searchFieldView = searchField
    val sourcesList = MutableStateFlow<List<FeedSource>>(emptyList())
    val sourcesListView = sourcesList
    val topicsList = MutableStateFlow<List<FeedSource>>(emptyList())
    val filtersList = MutableStateFlow<List<FeedSource>>(emptyList())
    val filtersListView = filtersList
    val visibleItems = MutableStateFlow<List<FeedSource>>(emptyList())
    val visibleItemsView = visibleItems
    val selections = MutableStateFlow<List<FilterSelection>>(emptyList())
    val selectionsView = selections
    /**
     * Both coroutines start on the IO dispatcher when the view model is built, and are cancelled
     * with viewModelScope when it is cleared.
     */
    init {
        viewModelScope.launch(
            Dispatchers.IO,
            block = CustomFeedSyncCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        )
        viewModelScope.launch(
            Dispatchers.IO,
            block = StateObserverBlock(this)
        )
    }

    companion object {
        @JvmStatic
        suspend fun fetchTopics(viewModel: CustomFeedViewModel, query: String) {
            val visibleItems = viewModel.visibleItems
            val addSourcesState = viewModel.addSourcesState
            val addFiltersState = viewModel.addFiltersState
            // A loading state is set only for AddSources and AddFilters. In any other mode the
            // search still runs, but its result is dropped.
            when (viewModel.sourceMode.value) {
                SourceMode.AddSources -> {
                    addSourcesState.emit(SourceSearchState.Loading)
                }
                SourceMode.AddFilters -> {
                    val mode = addFiltersState.value.mode
                    addFiltersState.value = FilterSearchState.Loading(mode)
                }
                else -> {}
            }
            // sourceMode is read again after this suspension, so switching modes during the search
            // sends the result to the new mode's state.
            val result = withContext(Dispatchers.IO, FeedSearchBlock(viewModel.feedService, query))
            when (result) {
                is FetchResult.Failure -> {
                    when (viewModel.sourceMode.value) {
                        SourceMode.AddSources -> {
                            addSourcesState.emit(SourceSearchState.Error())
                        }
                        SourceMode.AddFilters -> {
                            val mode = addFiltersState.value.mode
                            addFiltersState.emit(FilterSearchState.Error(mode))
                        }
                        else -> {}
                    }
                }
                is FetchResult.Success -> {
                    when (viewModel.sourceMode.value) {
                        SourceMode.AddSources -> {
                            val groups = result.data as Iterable<SearchResultGroup>
                            val list = ArrayList<FeedSource>()
                            // Each group adds its primary, secondary, related and more items in
                            // that order. Two groups with 2 items in each of the four lists give
                            // 16 entries.
                            for (group in groups) {
                                val mergedList = (group.primaryItems as Collection<FeedSource>) +
                                    (group.secondaryItems as Iterable<FeedSource>) +
                                    (group.relatedItems as Iterable<FeedSource>) +
                                    (group.moreItems as Iterable<FeedSource>)
                                list.addAll(mergedList)
                            }
                            val selectedTopics = viewModel.selectedTopics.value
                            val filteredTopics = SelectionMarker.markSelected(list, selectedTopics)
                            visibleItems.value = filteredTopics
                            addSourcesState.value = SourceSearchState.Loaded
                        }
                        SourceMode.AddFilters -> {
                            val topics = viewModel.customFeedSource.findMatchingDomains(query, 10)
                            val topicSources = ArrayList<FeedSource>()
                            for (topic in topics as Iterable<String>) {
                                // Each matching domain becomes a Domain source titled with the
                                // domain itself. For example, "example.com" gets the id
                                // "flipboard/topic%2Fs:example.com".
                                val id = "flipboard/topic%2Fs:$topic"
                                topicSources.add(FeedSource(id, topic, null, SourceListType.Domain))
                            }
                            val mergedSources = ArrayList<FeedSource>()
                            for (group in result.data as Iterable<SearchResultGroup>) {
                                // The domain sources sit after each group's primary items and
                                // before its related items. Secondary and more items are not used
                                // in filter mode.
                                val mergedList = (group.primaryItems as Collection<FeedSource>) + topicSources +
                                    (group.relatedItems as Iterable<FeedSource>)
                                mergedSources.addAll(mergedList)
                            }
                            val mode = addFiltersState.value.mode
                            val filteredList = viewModel.filterBySource(mergedSources, mode)
                            visibleItems.value = filteredList
                            addFiltersState.value = FilterSearchState.Loaded(addFiltersState.value.mode)
                        }
                        else -> {}
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Re-marks isSelected on both filtersList and visibleItems against the selections of the
     * current filter mode. addSelection and removeSelection call this after every change.
     */
    fun updateSelectedFilters() {
        val mode = addFiltersState.value.mode
        val filtersValue = filtersList.value
        val filteredFilters = filterBySource(filtersValue, mode)
        filtersList.value = filteredFilters
        val selectedTopicsValue = visibleItems.value
        val filteredTopics = filterBySource(selectedTopicsValue, mode)
        visibleItems.value = filteredTopics
    }

    /**
     * Passes sourcesList, topicsList and visibleItems, each in turn, to
     * SelectionMarker.markSelected together with the current selectedTopics.
     */
    fun syncSelectedTopics() {
        val selectList = sourcesList.value
        val selected = selectedTopics.value
        SelectionMarker.markSelected(selectList, selected)
        SelectionMarker.markSelected(topicsList.value, selectedTopics.value)
        SelectionMarker.markSelected(visibleItems.value, selectedTopics.value)
    }

    /**
     * A new selection starts with isSelected true, and the list is re-sorted by title through
     * SelectionOrderComparator. Adding the same source twice in one mode stores it twice.
     */
    fun addSelection(mode: FilterMode, source: FeedSource) {
        val selectList = selections.value
        val list = selectList.toMutableList()
        val newSelection = FilterSelection(mode, source)
        newSelection.isSelected = true
        list.add(newSelection)
        val sortedList = list.sortedWith(SelectionOrderComparator<FilterSelection>())
        selections.value = sortedList
        updateSelectedFilters()
    }

    fun selectTopic(source: FeedSource) {
        // The contains check keeps selectedTopics free of duplicates. A source already present is
        // left untouched, including its isSelected flag.
        if (!selectedTopics.value.contains(source)) {
            val selectList = selectedTopics.value
            source.isSelected = true
            val updatedList = selectList + source
            selectedTopics.value = updatedList
            syncSelectedTopics()
        }
    }

    /**
     * Empties the search field and the results, and puts the current mode back to idle. In
     * AddFilters mode the filter mode is kept.
     */
    fun clearSearch() {
        searchField.value = ""
        visibleItems.value = emptyList()
        when (sourceMode.value) {
            SourceMode.AddSources -> {
                addSourcesState.value = SourceSearchState.Idle
            }
            SourceMode.AddFilters -> {
                val mode = addFiltersState.value.mode
                addFiltersState.value = FilterSearchState.Idle(mode)
            }
            else -> {}
        }
    }

    fun currentSearchQuery(): String {
        return searchQuery.value
    }

    fun removeSelection(mode: FilterMode, source: FeedSource) {
        val selectList = selections.value
        val list = selectList.toMutableList()
        // Removal matches a fresh FilterSelection by equality. If nothing equal is present, the
        // list is only re-sorted and reassigned.
        val itemToRemove = FilterSelection(mode, source)
        list.remove(itemToRemove)
        val sortedList = list.sortedWith(SelectionOrderComparator<FilterSelection>())
        selections.value = sortedList
        updateSelectedFilters()
    }

    fun removeTopic(source: FeedSource) {
        val selectList = selectedTopics.value
        val list = selectList.toMutableList()
        list.remove(source)
        selectedTopics.value = list
        syncSelectedTopics()
        // Once the last topic is gone, both loading flags in sectionState are cleared and
        // folderViews is set to null.
        if (selectedTopics.value.isEmpty()) {
            val state = this.sectionState.value
            val copiedState = state.copy(isLoadingGroupsView = false, isLoadingNewUserSetupGroups = false, folderViews = null)
            this.sectionState.value = copiedState
        }
    }

    /**
     * Returns every input source, in input order, after setting isSelected on each one. The flag
     * is true when the source's id matches a selection of the given mode and false otherwise, so
     * an empty selection list clears every flag. The input objects themselves are changed.
     */
    fun filterBySource(
        list: List<FeedSource>,
        mode: FilterMode
    ): ArrayList<FeedSource> {
        val selections = this.selections.value
        val filteredSelections = ArrayList<FilterSelection>()
        for (item in selections) {
            if (item.mode == mode) {
                filteredSelections.add(item)
            }
        }
        val result = ArrayList<FeedSource>()
        for (source in list) {
            var matchedItem: FilterSelection? = null
            for (item in filteredSelections) {
                var selectionId = item.id
                var sourceId = source.id
                // ids are compared with a common "auth/" prefix
                if (!sourceId.startsWith("auth/", false)) {
                    // For example, source "flipboard/x" and selection "auth/flipboard/x" both
                    // become "auth/flipboard/x" and match. The prefix check is case-sensitive.
                    sourceId = "auth/$sourceId"
                }
                if (!selectionId.startsWith("auth/", false)) {
                    selectionId = "auth/$selectionId"
                }
                if (sourceId == selectionId) {
                    matchedItem = item
                    break
                }
            }
            source.isSelected = matchedItem != null
            result.add(source)
        }
        return result
    }

    /**
     * Creates a board named [title] from the selected topics or, for the board in [job], saves it
     * through [CustomFeedUpdateCoroutine] under that title; [onSaved] runs once the board is saved.
     */
    fun saveBoard(title: String, onSaved: () -> Unit, onError: (Throwable) -> Unit) {
        if (job != null) {
            searchQuery.value = title
            // runCatching routes anything thrown by the update coroutine to onError. Both
            // callbacks run in viewModelScope on the main thread.
            viewModelScope.launch {
                runCatching { CustomFeedUpdateCoroutine(this@CustomFeedViewModel)() }.fold({ onSaved() }, onError)
            }
            return
        }
        // With no job, the board is created on the io scheduler from the ids of selectedTopics.
        // The response is handled on the main thread, where the first returned section is added to
        // the current user before onSaved runs.
        FlipboardManager.instance.apiClient.getService().createBoard(title, "", selectedTopics.value.map { it.id })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                FlipboardManager.instance.currentUser.addSection(Section(response.results.first()))
                onSaved()
            }, onError)
    }
}
