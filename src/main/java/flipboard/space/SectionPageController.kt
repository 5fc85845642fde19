/*
 * Wraps one SectionView for a carousel page and forwards each SectionPresenter call (create,
 * activate, save state, stop, destroy, items) to it unchanged. The carousel shows the section
 * view's root as contentView, padded at the top by the given offset. Selecting or deselecting the
 * page first tells pagerSettingsListener and then activates or deactivates the section view with
 * the same flag. isAtTop and scrollToTop also go straight to the section view.
 */
package flipboard.space

import android.os.Bundle
import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.gui.board.HomeCarouselActivity
import flipboard.gui.section.SectionView
import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.Section
import unnamed.NglSettings
import unnamed.SectionPresenter

/** A favorite's page in the home carousel: the section's paged view, shown while the page is selected. */
class SectionPageController(
    activity: FlipboardActivity,
    scope: HomeCarouselActivity.HomeCarouselState,
    section: Section,
    navFrom: String,
    includeTabsAndWidgetAnchor: Boolean,
    hideDetailsButton: Boolean,
    currentItemOffset: Int,
    showToolbar: Boolean,
    private val pagerSettingsListener: (Boolean) -> Unit
) : SectionPresenter {
    /**
     * Read once at construction, so a later change to the setting only shows up in a new
     * controller.
     */
    private val ngl = NglSettings.isNglEnabled()
    private val sectionView = SectionView(navFrom, null, null, null, section, null, null, null, showToolbar, true, includeTabsAndWidgetAnchor, true, true, true, false, activity)
    /**
     * Only the top padding is replaced. The other three sides keep the values the layout already
     * had.
     */
    val contentView: View = sectionView.rootView.apply { setPadding(paddingLeft, currentItemOffset, paddingRight, paddingBottom) }

    fun nglSetting(): Boolean = ngl

    fun setSelected(selected: Boolean, pulledFromBackStack: Boolean) {
        // The listener hears about the change before the section view is activated or deactivated.
        pagerSettingsListener(selected)
        setActive(selected, pulledFromBackStack)
    }

    /** Called when the carousel comes back after a pause: the section is fetched again. */
    fun dispose() {
        FeedUpdater.refreshSection(sectionView.section, false, false)
    }

    fun isAtTop(): Boolean = sectionView.isAtTop()

    fun scrollToTop(showUndo: Boolean) = sectionView.scrollToTop(showUndo)

    override fun getItems(): List<FeedItem>? = sectionView.getItems()

    override fun onCreate(state: Bundle?) = sectionView.onCreate(state)

    override fun setActive(active: Boolean, pulledFromBackStack: Boolean) = sectionView.setActive(active, pulledFromBackStack)

    override fun saveState(): Bundle? = sectionView.saveState()

    override fun onStop() = sectionView.onStop()

    override fun onDestroy() = sectionView.onDestroy()
}
