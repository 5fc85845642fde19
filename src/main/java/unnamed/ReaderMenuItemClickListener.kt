/*
 * Routes reader toolbar menu taps: like toggles on the primary item, and view-on-web opens the
 * item's first URL, falling back to its source URL, in an external viewer.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import flipboard.activities.FlipboardActivity
import flipboard.gui.actionbar.FLToolbar
import flipboard.model.FeedItem
import flipboard.service.Section

/** The social actions of the reader view's toolbar: like the item, or open it in the browser. */
class ReaderMenuItemClickListener(
    private val toolbar: FLToolbar,
    private val section: Section,
    private val item: FeedItem,
    private val primaryItem: FeedItem,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The toolbar must sit in the app's activity type, as the cast throws otherwise.
        val activity = toolbar.context as FlipboardActivity
        when (menuItem.itemId) {
            FLToolbar.MENU_LIKE_ID -> SocialActions.toggleLike(activity, section, primaryItem, "reader_view", toolbar, primaryItem.service, false)
            FLToolbar.MENU_VIEW_ON_WEB_ID -> {
                // With no URL at all the tap is reported unhandled and nothing starts.
                val url = item.urls?.firstOrNull() ?: item.sourceURL ?: return false
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            else -> return false
        }
        return true
    }
}
