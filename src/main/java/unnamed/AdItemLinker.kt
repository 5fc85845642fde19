/*
 * Overwrites any sectionID the item already had with the section's remoteid.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section

/** Ties the item an ad refers to to the section the ad is placed in. */
object AdItemLinker {
    @JvmStatic
    fun link(item: FeedItem, section: Section) {
        item.sectionID = section.remoteid
    }
}
