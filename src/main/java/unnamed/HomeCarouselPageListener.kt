/*
 * Reacts to page changes in the home carousel pager. It hands selection from one page controller
 * to the next and logs a first-launch usage event on reaching the last page. It also records the
 * tooltip target in the shared carousel state and may show a pending tip anchored to the current
 * title header. All of this is skipped when the reported page equals the one already tracked.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import flipboard.gui.board.HomeCarouselActivity
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class HomeCarouselPageListener(
        val host: HomeCarouselPresenter,
        val pageInfo: HomeCarouselActivity.HomeCarouselState)
    : ViewPager.OnPageChangeListener {

    /**
     * Starts at 0, so selecting page 0 first does nothing until another page has been selected.
     */
    var selectedPosition: Int = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
        val activity = host.activity
        val adapter = host.pagerAdapter
        if (selectedPosition != position) {
            adapter.getPageController(selectedPosition)?.setSelected(false, false)
            // The new page is marked selected only while the activity is in the foreground.
            adapter.getPageController(position)?.setSelected(activity.foreground, false)
            selectedPosition = position
            if (position == adapter.lastIndex() && adapter.currentPage != null) {
                val usageEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.firstlaunch)
                usageEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.category_selector)
                val userState = FlipboardManager.instance.currentUser
                // Users that are not ready yet are reported as unknown before the anonymous check.
                usageEvent.set(UsageEvent.CommonEventData.method, if (!userState.isReady()) {
                    UsageEvent.MethodEventData.unknown
                } else if (userState.isAnonymous()) {
                    UsageEvent.MethodEventData.anonymous_user
                } else {
                    UsageEvent.MethodEventData.existing_user
                })
                usageEvent.set(UsageEvent.CommonEventData.nav_from, if (OnboardingPrefs.hasCompletedOnboarding()) "home_carousel" else "firstlaunch")
                usageEvent.submit()
            }

            if (host.isTooltipEligible) {
                if (position == adapter.lastIndex()) {
                    pageInfo.homeCarouselTarget = "create_board"
                    pageInfo.targetSectionId = null
                } else {
                    pageInfo.homeCarouselTarget = "section"
                    // The first and last pages get no target section id; other pages use their
                    // section's remote id, or null if the adapter has no section there.
                    pageInfo.targetSectionId = if (position != 0) adapter.getSection(position)?.let { it.tocSection.remoteid } else null
                }
            }

            val headerView = host.titleSlider.getCurrentSelected()
            val userName = UserCommsManager.section?.title
            if (!userName.isNullOrBlank() && UserCommsManager.seenIds.contains("topic_added_to_home_tip")) {
                UserCommsManager.loadAndShow("topic_added_to_home_tip", null) { UserCommsManager.displayItem(it, activity, headerView) }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) { }

}
