/*
 * Passes a section and an item between screens as string extras, then resolves them again through
 * the current user on the receiving side.
 */
package unnamed

import android.content.Intent
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Carries a section and one of its items in an intent by their ids. */
object SectionItemIntents {
    fun putSection(intent: Intent, section: Section?) {
        intent.putExtra("extra_section_id", section?.remoteid)
    }

    fun putItem(intent: Intent, item: FeedItem?) {
        intent.putExtra("extra_current_item", item?.id)
    }

    fun getSection(intent: Intent): Section? =
        FlipboardManager.instance.currentUser.findSection(intent.getStringExtra("extra_section_id"))

    /**
     * Returns null whenever the section is not found, without looking at the item id.
     */
    fun getItem(intent: Intent): FeedItem? = getSection(intent)?.getItem(intent.getStringExtra("extra_current_item"))
}
