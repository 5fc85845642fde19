/*
 * Hands the link to SocialActions.confirmMuteUser; the bar's context must be a FlipboardActivity,
 * or the cast throws.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.FeedSectionLink

/** Asks to mute the author that [link] points to. */
class MuteUserAction(private val bar: PackageActionBar, private val link: FeedSectionLink) : () -> Unit {
    override fun invoke() = SocialActions.confirmMuteUser(bar.context as FlipboardActivity, link)
}
