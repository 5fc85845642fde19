/*
 * Keeps one growing list that search resets and loadMore appends to, with at most one load job at
 * a time. Pages come from the history dao, newest first.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import flipboard.activities.BaseViewModel
import flipboard.history.ViewHistoryDatabase
import flipboard.history.ViewHistoryEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.Unit

/** The view history loaded so far, newest first, page by page, for the current search text. */
class ViewHistoryViewModel : BaseViewModel() {
    val entries = ArrayList<ViewHistoryEntity>()
    private var searchText: String? = null
    private var exhausted = false
    private var loading: Job? = null

    /** Starts over with the entries matching [text] (all of them when blank). */
    fun search(text: String, onLoaded: () -> Unit) {
        // Blank text is stored as null, which means no filter.
        searchText = text.ifBlank { null }
        loading?.cancel()
        entries.clear()
        exhausted = false
        loadMore(onLoaded)
    }

    /** Loads the page older than the last entry shown; [onLoaded] runs once it has been added. */
    fun loadMore(onLoaded: () -> Unit) {
        // Ignored while a load is running or after a short page has ended paging.
        if (exhausted || loading?.isActive == true) return
        // The first page starts at Long.MAX_VALUE so every row qualifies. Later pages start below
        // the oldest entry shown.
        val before = entries.lastOrNull()?.timeViewed ?: Long.MAX_VALUE
        loading = viewModelScope.launch {
            val page = ViewHistoryDatabase.instance.viewHistoryDao().insertViewHistory(before, true, searchText, PAGE_SIZE)
            entries += page
            // A page under 50 rows ends paging. For example, 37 rows sets exhausted, while exactly
            // 50 rows needs one more load that comes back empty.
            exhausted = page.size < PAGE_SIZE
            onLoaded()
        }
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
