/*
 * Shows an empty-state page for a section. It gives SectionPageView a placeholder loading group
 * with its header kept visible. It then inflates the no-content layout, binds it to the section,
 * adds it as the page's item view and paints the theme's default background.
 */
package flipboard.gui.section

import unnamed.ThemeUtils
import android.content.Context
import android.view.View
import flipboard.core.R
import flipboard.gui.NoContentView
import flipboard.model.FeedItem
import flipboard.service.Section
import unnamed.EmptyPageTemplate

class NoContentSectionView(
    context: Context, section: Section, pageSection: Section?, navFrom: String
) : SectionPageView(
    context,
    Group(null, EmptyPageTemplate, FeedItem("synthetic-client-unknown-item-type"), Group.PageType.LOADING).apply {
        setHideHeader(false)
    },
    section, pageSection, null, navFrom
) {

    @JvmField
    val noContentView: NoContentView = (View.inflate(context, R.layout.no_content, null) as NoContentView).apply {
        this.section = section
    }.also(::addItemView)

    init {
        setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
    }

    // Both overrides do nothing, because the page holds only a static view with no content to
    // reload or time.
    override fun refreshContent() {}

    override fun setTimeOnPage(time: Long) {}
}
