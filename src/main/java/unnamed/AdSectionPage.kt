/*
 * Shows an ad as a section page with its header hidden and image-page mode on.
 */
package unnamed

import android.content.Context
import android.view.View
import flipboard.gui.section.Group
import flipboard.gui.section.SectionPageView
import flipboard.model.Ad
import flipboard.service.Section

class AdSectionPage(
    context: Context,
    group: Group?,
    section: Section,
    secondarySection: Section?,
    adTag: String,
    val ad: Ad
) : SectionPageView(context, group, section, secondarySection, null, adTag) {
    init {
        // Skipped when the page has no header view.
        headerView?.visibility = View.GONE
        isImagePage = true
    }
}
