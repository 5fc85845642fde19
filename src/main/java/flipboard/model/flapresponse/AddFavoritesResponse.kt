package flipboard.model.flapresponse

import flipboard.model.FlapObjectResult

/** The answer to adding carousel favorites; a refused add may carry the current favorites and says whether the carousel is full. */
class AddFavoritesResponse(
        val favorites: FavoritesResponse?,
        val maxReached: Boolean = false
) : FlapObjectResult<Any>()
