/*
 * On completion, posts an up-to-date event only if the section still holds the identical list
 * object captured before the refresh; a replaced list, even with equal contents, suppresses it.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section
import io.reactivex.rxjava3.functions.Action

/** A refresh stream that ended without news for the section leaves it up to date. */
class RefreshCompleteAction(private val limit: Int, private val section: Section, private val wasAutoRefresh: Boolean, private val previousItems: List<FeedItem>) : Action {
    override fun run() {
        if (section.items === previousItems) {
            Section.sectionEvents.subject.onNext(Section.SectionEvent.UpToDate(section))
        }
    }
}
