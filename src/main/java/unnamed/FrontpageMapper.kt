/*
 * Unwraps a list response to its result's results list, without filtering or reordering anything.
 */
package unnamed

import com.flipboard.networking.flap.data.FlapListResponse
import kotlinx.serialization.json.JsonElement

/** The items of a board filter's front page, as the server lists them. */
class FrontpageMapper : (FlapListResponse<JsonElement>) -> List<JsonElement> {
    override fun invoke(response: FlapListResponse<JsonElement>): List<JsonElement> = response.result.results
}

