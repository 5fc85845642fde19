/*
 * Example: an item in a magazine section yields its id; the same item in any other section yields
 * null.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section

object RemoveItemHelper {
    /** The id under which [item] can be taken out of [section]: only magazines and groups hold removable flips. */
    @JvmStatic
    fun findRemoveId(item: FeedItem, section: Section): String? = item.id.takeIf { section.isMagazine() || section.isGroup() }
}
