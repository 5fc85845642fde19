/*
 * Shows a confirmation dialog for reporting a section's author. The dialog's listener is a
 * MuteAuthorAction built from the section, the user id and the author username.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.Section

/** Asks to report the user [userId] who owns [section]. */
class FlagAction(private val bar: PackageActionBar, private val userId: String, private val section: Section) : () -> Unit {
    override fun invoke() {
        // The bar must be inside a FlipboardActivity, or this cast throws.
        val activity = bar.context as FlipboardActivity
        ConfirmDialogFragment().apply {
            setTitle(R.string.are_you_sure)
            message = activity.resources.getString(R.string.report_author_alert_message)
            setNegativeButton(R.string.cancel_button)
            setPositiveButton(R.string.flag_inappropriate)
            listener = MuteAuthorAction(activity, section, userId, section.meta.authorUsername)
        }.show(activity.supportFragmentManager, "report_user_confirmation_dialog")
    }
}
