/*
 * Maps a Flint response to its list of ads, as an RxJava function for a map step.
 */
package flipboard.service

import flipboard.model.Ad
import flipboard.model.FlintObject
import io.reactivex.rxjava3.functions.Function

/** The ads of a Flint response. */
object AdItemsMapper : Function<FlintObject, List<Ad>> {
    /**
     * Null ads become an empty list, so the result is never null.
     */
    override fun apply(response: FlintObject): List<Ad> = response.ads.orEmpty()
}
