/*
 * Keeps only the boards that have a non-empty board id and remote id and no root topic, and stores
 * that list in the shared holder.
 */
package unnamed

import flipboard.model.BoardsResponse
import flipboard.model.TocSection

class BoardsSectionFilter<T>(val loadState: MutableHolder<List<TocSection>>) : CheckedConsumer<BoardsResponse> {
    override fun accept(t: BoardsResponse) {
        loadState.value = t.results
                .filter {
                    !it.boardId.isNullOrEmpty() && it.remoteid.isNotEmpty()
                }
                .filter {
                    it.rootTopic?.remoteid == null
                }
    }
}
