/*
 * A consumer that takes a Boolean outcome and submits one inventory usage event for an ad. The
 * event records the ad's placement, timing and type. It also copies the franchise type, drift,
 * image URL and impression source, each only when present.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import flipboard.toolbox.usage.UsageEvent

class ImpressionUsageReporter(val ad: Ad, val source: PaginatorAdManager.AdEventType?, val impressionType: String) : CheckedConsumer<Any> {
    override fun accept(t: Any) {
        // The accepted value must be a Boolean; any other value throws ClassCastException at this
        // cast.
        val got = t as Boolean
        val createAdEvent = UsageEvents.createAdEvent(UsageEvent.EventAction.inventory, ad)
        source?.let {
            createAdEvent.set(UsageEvent.CommonEventData.imp_event, it.key)
        }
        createAdEvent.set(UsageEvent.CommonEventData.display_style, UsageEvents.getAdType(ad))
        // flip_count is the position minus one, so an ad at position 1 reports 0.
        createAdEvent.set(UsageEvent.CommonEventData.flip_count, ad.position - 1)
        createAdEvent.set(UsageEvent.CommonEventData.method, ad.impressionReason)
        createAdEvent.set(UsageEvent.CommonEventData.page_num, ad.placementIndex)
        createAdEvent.set(UsageEvent.CommonEventData.time_spent, ad.loadingTime)
        createAdEvent.set(UsageEvent.CommonEventData.imp_type, impressionType)
        createAdEvent.set(UsageEvent.CommonEventData.ad_type, ad.ad_type)
        // Optional fields are set only when they are non-null, so a missing value leaves the field
        // out of the event.
        ad.franchiseType?.let {
            createAdEvent.set(UsageEvent.CommonEventData.franchise_type, it)
        }
        // adDrift is converted with toInt() before it is stored as number_items.
        ad.adDrift?.let {
            createAdEvent.set(UsageEvent.CommonEventData.number_items, it.toInt())
        }
        // Uses the item's own image URL first and falls back to the image URL of the item it
        // refers to. If both are null, event_url is not set.
        val url = ad.item?.getImageUrl() ?: ad.item?.refersTo?.getImageUrl()
        url?.let {
            createAdEvent.set(UsageEvent.CommonEventData.event_url, it)
        }
        // success is 1 when the outcome is true and 0 when it is false.
        createAdEvent.set(UsageEvent.CommonEventData.success, if (got) 1 else 0)
        createAdEvent.submit()
    }
}
