/*
 * Compares the server's section data against the earlier table of contents entry and reports a
 * change only for followed sections.
 */
package unnamed

import flipboard.model.FeedSection
import flipboard.model.TocSection
import flipboard.service.AppUser
import flipboard.service.Section

/**
 * Takes the id and title the server reports for a section into its table of contents entry; the
 * user state changes when it lists the section.
 */
class SectionUserStateUpdater(private val feedSection: FeedSection, private val section: Section, private val previousTocSection: TocSection) : AppUser.BooleanTask {
    override fun run(): Boolean {
        val tocSection = section.tocSection
        // Null server values never count, so remoteid null and title "News" against an earlier
        // "World" is a change that only updates the title.
        val changed = feedSection.remoteid != null && feedSection.remoteid != previousTocSection.remoteid ||
            feedSection.title != null && feedSection.title != previousTocSection.title
        if (!changed) return false
        feedSection.remoteid?.let { tocSection.remoteid = it }
        feedSection.title?.let { tocSection.title = it }
        return section.isFollowed()
    }
}
