/*
 * Back-press handling for the home activity's bottom navigation.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.gui.board.HomeCarouselActivity

/** Back on the home screen: the carousel steps back itself; any other tab returns to the carousel. */
class ViewHistoryTooltipHandler(private val activity: HomeCarouselActivity) : FlipboardActivity.BackPressedListener {
    override fun handleBackPress(): Boolean {
        val bottomNav = activity.bottomNavUiPresenter
        val page = bottomNav.currentTab.page
        // The carousel's own boolean is returned, so the carousel decides whether the press is
        // handled.
        if (page is HomeCarouselPresenter) {
            return page.handleBackPress()
        }
        // Any other tab switches to tab 0, and this path always returns true.
        bottomNav.selectTab(0, bottomNav.tabsByIndex.getValue(0))
        return true
    }
}
