/*
 * Shows a confirmation dialog after a franchise link is hidden from a section. Its OK button opts
 * the user out of the section tied to that link; Undo only closes the dialog.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import flipboard.core.R
import flipboard.io.FavoritesManager
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section

object SectionActions {
    /**
     * Tells the user that the franchise [title] ([link]) will be hidden in [section]; OK opts the
     * franchise out of the feed, Undo leaves it.
     */
    @JvmStatic
    fun showHideFranchiseDialog(context: Context, item: FeedItem, link: FeedSectionLink, section: Section, title: String) {
        val dialog = ConfirmDialogFragment()
        dialog.setTitle(R.string.franchise_hidden_success_title)
        // The format receives the franchise title first and the section's title second.
        dialog.message = context.getString(R.string.franchise_hidden_success_subtitle_format, title, section.title)
        dialog.setPositiveButton(R.string.ok_button)
        dialog.setNegativeButton(R.string.undo_button)
        dialog.listener = object : DialogListener() {
            override fun onPositiveButtonClicked(dialog: DialogFragment) {
                // The opt-out uses the current user's section for link, not the section passed in.
                FavoritesManager.updateOptOut(FlipboardManager.instance.currentUser.sectionFor(link))
            }
        }
        // context must be a FragmentActivity; any other Context throws ClassCastException at this
        // cast.
        dialog.show(context as FragmentActivity, "hide_franchise")
    }
}
