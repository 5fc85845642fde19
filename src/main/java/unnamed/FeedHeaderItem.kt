/*
 * Describes a topic-style feed header row for one section, holding that section and its list of
 * validated links.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink
import flipboard.service.Section

class FeedHeaderItem(section: Section, links: List<ValidSectionLink>) :
    FeedRow(RowViewType.FEED_HEADER_TOPIC, false, false, false),
    HeaderItem {
    val section: Section
    val links: List<ValidSectionLink>

    init {
        this.section = section
        this.links = links
    }
}
