package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.utils.ConversionHelper
import flipboard.service.Section

class SectionLinkConsumer<T>(
    val activity: FlipboardActivity,
    val section: Section,
    val sourceName: String
) : Consumer<T> {
    override fun accept(o: T) {
        // The cast fails unless the value is a ResultPair. The second element, which may be null,
        // becomes the link's source URL.
        val pair = o as ResultPair
        val feedSectionLink: FeedSectionLink = ConversionHelper.sectionToFeedSectionLink(
            section,
            section.tocSection.feedType
        ).apply { sourceURL = pair.second as String? }
        // The link is wrapped as a FeedItem so it opens like any other item.
        SocialActions.openItem(
            activity,
            "flipboard",
            section,
            FeedItem(feedSectionLink),
            sourceName,
            null,
            false,
            true
        )
    }
}
