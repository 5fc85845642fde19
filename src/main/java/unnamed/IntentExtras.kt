/*
 * Passes a section and an item between screens as id strings and looks them up again on the other
 * side. The section is searched first among the current user's sections and then in
 * FlipboardManager's current section; the item is then searched for inside that section.
 */
package unnamed

import android.content.Intent
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Hands a section and one of its items to another screen by id. */
object IntentExtras {
    @JvmStatic
    fun putSection(intent: Intent, section: Section?) {
        // A null section stores a null id.
        intent.putExtra("extra_section_id", section?.remoteid)
    }

    @JvmStatic
    fun putItem(intent: Intent, item: FeedItem) {
        intent.putExtra("extra_feed_item_id", item.id)
    }

    /** A section the user follows, or else the one on screen (one read without following it). */
    @JvmStatic
    fun getSection(intent: Intent): Section? = intent.getStringExtra("extra_section_id").let { id ->
        FlipboardManager.instance.currentUser.findSection(id) ?: FlipboardManager.instance.currentSection?.takeIf { it.tocSection.remoteid == id }
    }

    @JvmStatic
    fun getFeedItem(intent: Intent): FeedItem? = getSection(intent)?.getItem(intent.getStringExtra("extra_feed_item_id"))
}
