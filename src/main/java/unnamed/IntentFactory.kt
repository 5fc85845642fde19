package unnamed

import android.content.Context
import android.content.Intent
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.LaunchActivity
import flipboard.gui.board.HomeCarouselActivity
import flipboard.home.TabletTocActivity
import flipboard.service.FlipboardManager

/** Opens the app's screens from links and buttons. */
object IntentFactory {
    private const val TYPE_WEB_VIEW = 27

    /** Opens [url] in the in-app web view under [title]. */
    @JvmStatic
    fun openUrlFragment(context: Context, title: String?, url: String, navFrom: String) {
        context.startActivity(
            GenericFragmentActivity.createIntent(context, title, TYPE_WEB_VIEW, navFrom, 0).putExtra("extra_url", url)
        )
    }

    /** Opens the notifications tab of the home screen, on [tab] when given. */
    @JvmStatic
    fun openNotifications(context: Context, tab: String?, navFrom: String) {
        context.startActivity(homeIntent(context, navFrom, HomeCarouselActivity.HomeCarouselDestination.NotificationsTarget(tab)))
    }

    /** Opens the current user's profile tab of the home screen. */
    @JvmStatic
    fun openProfile(context: Context, navFrom: String) {
        context.startActivity(homeIntent(context, navFrom, HomeCarouselActivity.HomeCarouselDestination.ProfileTarget()))
    }

    /** Opens the home screen on its first page, the cover stories. */
    @JvmStatic
    fun openCoverStories(context: Context, navFrom: String) {
        context.startActivity(LaunchActivity.createStartIntent(context, navFrom))
    }

    /** The carousel home opens straight on [destination]; the tablet home has no tabs and opens as it is. */
    private fun homeIntent(context: Context, navFrom: String, destination: HomeCarouselActivity.HomeCarouselDestination): Intent =
        if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
            HomeCarouselActivity.createIntent(context, navFrom, destination)
        } else {
            TabletTocActivity.createIntent(context, navFrom)
        }
}
