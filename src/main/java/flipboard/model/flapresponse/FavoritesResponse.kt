package flipboard.model.flapresponse

import flipboard.model.FeedSection
import flipboard.model.FlapObjectResult

import unnamed.JsonName

class FavoritesResponse(
        val results: List<FeedSection>?,
        @field:JsonName("optout") val optOut: OptOutsResults?,
        val version: Int = 0
) : FlapObjectResult<Any>() {

}
