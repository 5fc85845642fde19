/*
 * Base for screens that show one section. Subclasses supply the section, and each launch flag is
 * read from the intent every time it is asked for.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionPaginator
import flipboard.service.Section

/** A screen that shows the content of one section. */
abstract class ContentActivity : FlipboardActivity() {
    /**
     * Each subclass says which section it shows.
     */
    abstract val section: Section

    /** The paginator of the paged section view, when one shows the section. */
    var sectionPresenterView: SectionPaginator? = null

    /** Opened through a link from outside the app. */
    val isExternalLaunch: Boolean get() = intent.data != null

    /** Opened from another screen of the app. */
    val openedFromApp: Boolean get() = openedFromSeneca

    /** Started without a section to show; the screen closes instead of being set up. */
    val skipSetup: Boolean get() = intent.getStringExtra("extra_section_id") == null
}
