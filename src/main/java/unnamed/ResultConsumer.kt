package unnamed

import flipboard.io.FavoritesManager

class ResultConsumer<T>(private val viewModel: HomeCarouselPresenter) :
    Consumer2<Any> {
    override fun accept(event: Any) {
        val event = event as FavoritesManager.FavoritesEvent


        when (event) {
            is FavoritesManager.FavoritesEvent.FavoritesLoaded ->
                HomeCarouselPresenter.loadCarouselSections(viewModel, null, PresenterAction(viewModel, 1), 1)
        }
    }
}
