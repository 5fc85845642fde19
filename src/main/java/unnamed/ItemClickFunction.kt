package unnamed

import flipboard.model.SearchResultItem

/**
 * Adapter callback that forwards item clicks to SearchView2.handleOnItemClicked.
 */
class ItemClickFunction(private val receiver: SearchView2) :
    Function2<Int, SearchResultItem, Unit> {
    override fun invoke(position: Int, item: SearchResultItem) {
        receiver.handleOnItemClicked(position, item)
    }
}
