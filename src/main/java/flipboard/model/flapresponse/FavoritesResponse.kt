/*
 * Favorites reply: feed sections, opted-out sections read from the JSON key optout, and a version
 * that defaults to zero.
 */
package flipboard.model.flapresponse

import flipboard.model.FeedSection
import flipboard.model.FlapObjectResult

import com.google.gson.annotations.SerializedName

class FavoritesResponse(
        val results: List<FeedSection>?,
        @field:SerializedName("optout") val optOut: OptOutsResults?,
        val version: Int = 0
) : FlapObjectResult<Any>() {

}
