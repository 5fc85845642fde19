package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.utils.ConversionHelper
import flipboard.service.Section

class SectionLinkConsumer(
    val activity: FlipboardActivity,
    val section: Section,
    val sourceName: String
) : Consumer<Pair<String, String>> {
    override fun accept(pair: Pair<String, String>) {
        // The second element, the permalink, becomes the link's source URL.
        val feedSectionLink: FeedSectionLink = ConversionHelper.sectionToFeedSectionLink(
            section,
            section.tocSection.feedType
        ).apply { sourceURL = pair.second }
        // The link is wrapped as a FeedItem so it is flipped like any other item.
        SocialActions.flipItem(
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
