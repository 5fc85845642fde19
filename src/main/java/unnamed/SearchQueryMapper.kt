/*
 * Maps each emitted text to search results. A non-blank trimmed query runs a vertical search on
 * the IO scheduler with unbounded flatMap concurrency, while blank input re-shows the current
 * boards and returns Empty.
 */
package unnamed

import flipboard.gui.board.BoardCreator
import flipboard.service.FlipboardManager

class SearchQueryMapper<T, R>(val activity: BoardCreator) : RequestFunction {
    override fun apply(o: Any): Any {
        val query = (o as CharSequence).toString().trim()
        if (query.isNotEmpty()) {
            val results = FlipboardManager.instance.apiClient.getService().search(query, "vertical")
                    .subscribeOn(BackgroundSchedulers.IO)
                    .map(SearchDefaults.DEFAULT)
                    .flatMap(SearchFlatMapper(query, activity), Int.MAX_VALUE)
            return MappedObservable(results, SearchResultMapper.INSTANCE)
        } else {
            this.activity.showBoards(this.activity.currentBoards)
            return Empty.INSTANCE
        }
    }
}
