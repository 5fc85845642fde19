/*
 * Converts search results and followed section entries into SearchSectionItem values.
 * fromSearchResult picks the subtitle and avatar by feed type and falls back to placeholder
 * strings when the id or title is missing. fromSectionItem marks its items as followed and derives
 * the section type from the feed type name.
 */
package unnamed

import com.flipboard.networking.flap.data.SearchItemResult

object SearchItemMapper {
    fun fromSearchResult(result: SearchItemResult): SearchSectionItem {
        var subtitle: String? = null
        val remoteId: String? = result.remoteid
        val feedTypeString = result.feedType
        val description: String? = result.description
        // magazine uses the metrics text, while profile, rss and feed use the description. Any
        // other type, or none, leaves the subtitle null.
        if (feedTypeString != null) {
            when (feedTypeString) {
                "magazine" -> subtitle = result.metricsDisplay
                "profile" -> subtitle = description
                "rss" -> subtitle = description
                "feed" -> subtitle = description
            }
        }
        val id = remoteId ?: "Bad RemoteID"
        val title = result.title?.let { HtmlUtils.fromHtml(it) } ?: "Bad Title"
        val imageUrl = result.imageURL
        // The avatar comes from the magazine author or the profile username; every other type gets
        // none.
        val avatarUrl: String? =
            if (feedTypeString == "magazine") result.magazineAuthor else if (feedTypeString == "profile") result.username else null
        val sectionType = SectionType.Companion.fromFeedType(
            feedTypeString,
            remoteId,
        )

        return SearchSectionItem(id, title, imageUrl, sectionType, avatarUrl, subtitle)
    }

    fun fromSectionItem(item: SectionListItem): SearchSectionItem {
        val section: FeedSectionLink = item.section
        val id: String? = section.remoteid
        val sectionType = SectionType.Companion.fromFeedType(
            section.feedType?.name,
            id,
        )
        val rawTitle: String? = section.title
        val title: String? =
            if (sectionType === SectionType.Domain) rawTitle?.removePrefix("S:") else rawTitle
        val imageUrl: String? = section.image?.url()
        return SearchSectionItem(
            id,
            HtmlUtils.fromHtml(title),
            imageUrl,
            sectionType,
            isFollowed = true,
        )
    }
}
