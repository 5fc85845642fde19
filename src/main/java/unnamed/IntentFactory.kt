/*
 * Static helpers that build intents for the app's screens and start them. Web pages and user
 * suggestions open in GenericFragmentActivity, which is told the screen type by a number. Sections
 * go through SectionFragmentBuilder. Notifications and the profile go through homeIntent, which
 * picks the carousel home or the tablet home from the home mode. Item details need the section
 * made current in FlipboardManager before the activity starts, and startItemDetail does this.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import flipboard.activities.DetailActivity
import flipboard.activities.FlipboardActivity
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.LaunchActivity
import flipboard.activities.VideoActivity
import flipboard.core.R
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.home.TabletTocActivity
import flipboard.model.Ad
import flipboard.model.FeedItem
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Opens the app's screens from links and buttons. */
object IntentFactory {
    /**
     * Passed to GenericFragmentActivity.createIntent as the screen type, together with the title
     * and the nav source.
     */
    private const val TYPE_SUGGESTED_USERS = 5
    private const val TYPE_WEB_VIEW = 27

    /** Opens [url] in the in-app web view under [title]. */
    @JvmStatic
    fun openUrlFragment(context: Context, title: String?, url: String, navFrom: String) {
        // The URL travels as the extra_url extra on top of the generic intent.
        context.startActivity(
            GenericFragmentActivity.createIntent(context, title, TYPE_WEB_VIEW, navFrom, 0).putExtra("extra_url", url)
        )
    }

    /** Opens the notifications tab of the home screen, on [tab] when given. */
    @JvmStatic
    fun openNotifications(context: Context, tab: String?, navFrom: String) {
        // In the tablet home mode the tab is lost, because homeIntent drops the destination there.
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
        // Goes through the launch activity's start intent rather than building a home intent.
        context.startActivity(LaunchActivity.createStartIntent(context, navFrom))
    }

    /** Opens the item [itemId] of the section [sectionId] on the detail screen. */
    @JvmStatic
    fun createItemDetailIntent(context: Context, itemId: String?, sectionId: String?, navFrom: String?, expanded: Boolean): Intent =
        Intent(context, DetailActivity::class.java)
            .putExtra("extra_current_item", itemId)
            .putExtra("extra_section_id", sectionId)
            .putExtra("extra_nav_from", navFrom)
            .putExtra("extra_expanded", expanded)

    /** Starts [intent] for [item], which the detail screen finds in [section], the section on screen. */
    @JvmStatic
    fun startItemDetail(activity: FlipboardActivity, item: FeedItem, section: Section, intent: Intent, options: Bundle?) {
        // The section is set before the activity starts, so it is already current when the detail
        // screen begins.
        FlipboardManager.instance.setCurrentSection(section, null)
        activity.startActivity(intent, options)
    }

    /** Opens the section [remoteid]. */
    @JvmStatic
    fun openSectionFragment(context: Context, remoteid: String, navFrom: String) {
        // Builds from the id alone, with no title.
        SectionFragmentBuilder.fromSectionId(remoteid).launch(context, navFrom)
    }

    /** Opens [magazine] as a section. */
    @JvmStatic
    fun openMagazine(context: Context, magazine: Magazine, navFrom: String) {
        // Passes the magazine title along with its id, unlike openSectionFragment.
        SectionFragmentBuilder.fromSectionId(magazine.remoteid, magazine.title).launch(context, navFrom)
    }

    /** Opens the items the user [uid] liked. */
    @JvmStatic
    fun openCuratorLikes(context: Context, uid: String, navFrom: String) {
        // The slashes inside the id are encoded: uid 42 gives flipboard/curator%2Flikes%2F42.
        openSectionFragment(context, "flipboard/curator%2Flikes%2F$uid", navFrom)
    }

    /** Opens the people suggested for the user [uid] to follow. */
    @JvmStatic
    fun openFindPeople(context: Context, uid: String, navFrom: String) {
        // The title is the localized button string, and the user id travels as extra_user_id.
        context.startActivity(
            GenericFragmentActivity.createIntent(context, context.getString(R.string.find_people_to_follow_button), TYPE_SUGGESTED_USERS, navFrom, 0)
                .putExtra("extra_user_id", uid)
        )
    }

    /** Opens the home screen with the user's feeds; [finishCurrent] closes [activity] behind it. */
    @JvmStatic
    fun openFeedTabs(activity: Activity, finishCurrent: Boolean, navFrom: String) {
        activity.startActivity(LaunchActivity.createStartIntent(activity, navFrom))
        // The finish comes after startActivity. With finishCurrent false, the calling screen stays
        // on the back stack.
        if (finishCurrent) activity.finish()
    }

    /** Plays the video [item] full screen. */
    @JvmStatic
    fun openFeedItem(context: Context, item: FeedItem) {
        // Only the item's video URL is handed over, under VideoActivity's own key.
        context.startActivity(Intent(context, VideoActivity::class.java).putExtra(VideoActivity.EXTRA_VIDEO_URL, item.videoUrl))
    }

    /** Opens the destination [url] of a tapped [ad] in the in-app web view. */
    @JvmStatic
    fun openAdLink(activity: Activity, ad: Ad?, sourceSection: Section?, url: String) {
        // Opens with no title and with the nav source fixed to advertisement.
        openUrlFragment(activity, null, url, "advertisement")
    }

    /** The carousel home opens straight on [destination]; the tablet home has no tabs and opens as it is. */
    internal fun homeIntent(context: Context, navFrom: String, destination: HomeCarouselActivity.HomeCarouselDestination): Intent =
        if (FlipboardManager.instance.homeMode == FlipboardManager.HomeMode.HOME_CAROUSEL) {
            // Only in carousel mode does the destination reach the new screen.
            HomeCarouselActivity.createIntent(context, navFrom, destination)
        } else {
            // Every mode other than HOME_CAROUSEL falls here.
            TabletTocActivity.createIntent(context, navFrom)
        }
}
