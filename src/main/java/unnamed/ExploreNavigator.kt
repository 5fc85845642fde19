/*
 * Opens Explore for a query. In home-carousel mode it targets HomeCarouselActivity with a search
 * destination. Otherwise it uses TabletTocActivity's explore destination with
 * FLAG_ACTIVITY_CLEAR_TOP. The chosen intent is then started from the given context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.service.FlipboardManager

fun openExplore(context: Context, query: String?, sectionId: String) {
    val intent = if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
        HomeCarouselActivity.createIntent(
            context,
            sectionId,
            HomeCarouselActivity.HomeCarouselDestination.SearchTarget(query)
        )
    } else {
        TabletTocActivity.createIntent(
            context,
            sectionId,
            TabletTocActivity.Destination.OPEN_EXPLORE,
            query
        )
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    context.startActivity(intent)
}
