/*
 * Handles taps on profile counters keyed by a string id, and does nothing for restricted users or
 * for ids it doesn't list. The storyboard and magazine ids select their tab. The articles id opens
 * a copy of the user's Flipboard profile section, first adding it to the user's sections if it is
 * missing. The videos id opens a per-user video list and the favorite id opens the user's likes.
 * These last three launch with "profile" as the source, and articles and favorite also submit a
 * usage event.
 */
package unnamed

import android.content.Context
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.ProfilePageView.ProfileTab

class ProfileTabClickHandler(
    @JvmField val settings: ProfilePageView,
    @JvmField val context: Context,
) : Function1<String, Unit> {
    override fun invoke(id: String) {
        val manager = FlipboardManager.instance
        val user = manager.currentUser
        if (!user.isRestricted()) {
            when (id) {
                "packageCount" -> {
                    // When selectTab returns false the tab was not switched, so the current list
                    // is scrolled back to the top instead.
                    val switched = settings.selectTab(ProfileTab.STORYBOARDS, false)
                    if (!switched) {
                        settings.emptyStateView.recyclerView.scrollToPosition(0)
                    }
                }
                "magazineCount" -> {
                    val switched = settings.selectTab(ProfileTab.MAGAZINES, false)
                    if (!switched) {
                        settings.adapterList.recyclerView.scrollToPosition(0)
                    }
                }
                "articles" -> {
                    UsageEvent.create(UsageEvent.EventAction.tap_adds, UsageEvent.EventCategory.profile).submit()
                    val section = FlipboardManager.instance.currentUser.getAccount("flipboard")?.userService?.profileSection
                    if (section != null) {
                        val newSection = Section(section._private, section.remoteid, section.feedType, section.title, section.service, null)
                        val sectionUser = FlipboardManager.instance.currentUser
                        // Looking up by remote id keeps repeated taps from adding a duplicate
                        // section.
                        if (sectionUser.findSection(newSection.tocSection.remoteid) == null) {
                            sectionUser.addSection(newSection)
                        }
                        SectionFragmentBuilder(newSection).launch(context, "profile")
                    }
                }
                "videos" -> {
                    val userInfo = user.uid
                    if (userInfo != null) {
                        // For uid 42 the id is flipboard/list%2Fvideos%2F42, and a null uid opens
                        // nothing.
                        val builder = SectionFragmentBuilder.fromSectionId("flipboard/list%2Fvideos%2F" + userInfo)
                        builder.launch(context, "profile")
                    }
                }
                "favorite" -> {
                    UsageEvent.create(UsageEvent.EventAction.tap_likes, UsageEvent.EventCategory.profile).submit()
                    user.uid.let { IntentFactory.openCuratorLikes(context, it, "profile") }
                }
            }
        }
    }
}
