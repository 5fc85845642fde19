package unnamed

import flipboard.model.SearchResultItem

/**
 * Adapter callback that forwards item clicks to SearchScreen.handleOnItemClicked.
 */
class ItemClickFunction(private val receiver: SearchScreen) :
    Function2<Int, SearchResultItem, Unit> {
    override fun invoke(position: Int, item: SearchResultItem) {
        receiver.handleOnItemClicked(position, item)
    }
}
