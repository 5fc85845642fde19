/*
 * A zero-argument action that passes the bar's context, cast to the app's activity type, and the
 * section to the self-removal helper.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Section

/** Asks to take the current user off the contributors of [section]. */
class RemoveContributorAction(private val bar: PackageActionBar, private val section: Section) : () -> Unit {
    override fun invoke() = tryRemoveSelfFromContributors(bar.context as FlipboardActivity, section)
}
