/*
 * A function object for the package action bar. The bar's context must be a FlipboardActivity,
 * because it is cast to one.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Section

/** Asks to block the owner of [section]. */
class BlockUserAction(private val section: Section, private val bar: PackageActionBar) : () -> Unit {
    override fun invoke() = SocialActions.confirmBlockUser(bar.context as FlipboardActivity, section)
}
