/*
 * item.canMute picks between two mutes. If it is set, the current user mutes the item's source
 * domain. If not, muteProfile runs for the item in its section.
 */
package unnamed

import flipboard.gui.section.muteProfile
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Mutes the source domain of [item], or its author when the domain can't be muted. */
class MuteAction(private val item: FeedItem, private val section: Section) : () -> Unit {
    override fun invoke() {
        if (item.canMute) {
            FlipboardManager.instance.currentUser.muteDomain(item.sourceDomain)
        } else {
            muteProfile(item, section, "layout_overflow")
        }
    }
}
