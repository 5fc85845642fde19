/*
 * Builds one ad_placement event from values fixed at construction: section id, page number, item
 * count, drift and the ad's impression reason. It submits the event when run, and drift may be
 * null.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Submits the ad_placement event for an ad placed in a section feed. */
class AdPlacementLogger(
    private val section: Section,
    private val adIndex: Int,
    private val numberOfResults: Int,
    private val drift: Int?,
    private val ad: Ad
) : Runnable {
    override fun run() {
        UsageEvents.createAdEvent(UsageEvent.EventAction.ad_placement, ad)
            .set(UsageEvent.CommonEventData.section_id, section.remoteid)
            .set(UsageEvent.CommonEventData.page_num, adIndex)
            .set(UsageEvent.CommonEventData.num_items, numberOfResults)
            .set("drift", drift)
            .set("impression_reason", ad.impressionReason)
            .submit()
    }
}
