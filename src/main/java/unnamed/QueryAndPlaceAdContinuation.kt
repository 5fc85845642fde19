/*
 * Holds the saved state of a suspended DetailActivity.queryAndPlaceAd call: the ad candidate,
 * section, feed item and index. Resuming re-enters queryAndPlaceAd with this object.
 */
package unnamed

import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.service.Section

@ic3(c = "flipboard.activities.DetailActivity", f = "DetailActivity.kt", l = [627], m = "queryAndPlaceAd", v = 2)
class QueryAndPlaceAdContinuation(
  @JvmField val activity: DetailActivity,
  completion: pk2?,
) : pk2(completion) {
  @JvmField var adCandidate: AdCandidate? = null

  @JvmField var section: Section? = null

  @JvmField var feedItem: FeedItem? = null

  @JvmField var index: Int = 0

  @JvmField var result: Any? = null

  @JvmField var label: Int = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // Sets the sign bit on label, keeping the lower bits, then calls again with empty arguments.
    label = label or 0x80000000.toInt()
    return DetailActivity.queryAndPlaceAd(
      activity,
      null,
      null,
      null,
      0,
      this
    )
  }
}
