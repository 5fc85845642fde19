/*
 * Reloads the home carousel sections, with scrollToNewlyAddedSection as callback, when favorites
 * finish loading; other events are ignored.
 */
package unnamed

import flipboard.io.FavoritesEvent

class ResultConsumer<T>(private val viewModel: HomeCarouselPresenter) :
    CheckedConsumer<Any> {
    override fun accept(event: Any) {
        val event = event as FavoritesEvent


        when (event) {
            is FavoritesEvent.FavoritesLoaded ->
                HomeCarouselPresenter.loadCarouselSections(viewModel, null, viewModel::scrollToNewlyAddedSection)
            else -> {}
        }
    }
}
