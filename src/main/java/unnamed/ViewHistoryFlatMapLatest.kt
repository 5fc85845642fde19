/*
 * Builds a paged flow over view history for one query and page with default paging options, and
 * suspends while emitting all its values into collector.
 */
package unnamed

import flipboard.history.ViewHistoryPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun ViewHistoryFlatMapLatest(
    collector: FlowCollector<Any?>,
    query: String,
    param: ViewHistoryPage,
) {
    val options = PagingOptions()
    val factory = PageSourceFactory(2, param, query)
    val pages = PagedFlow(SourceFactoryWrapper(factory, null), options)
    collector.emitAll(pages.flow)
}
