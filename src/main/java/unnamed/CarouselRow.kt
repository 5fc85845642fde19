/*
 * A feed row built from a section group: its title and description are copied from the group once,
 * and its items serve as its section links.
 */
package unnamed

import flipboard.model.FeedItem

/** A group of section items shown as one horizontal carousel. */
class CarouselRow(
    val group: GroupSectionLink<FeedItem>,
    val sectionItems: List<FeedSectionItem<FeedItem>>
) : FeedRow(RowViewType.FRANCHISE_CAROUSEL, true, false, false), SectionLinksProvider {
    val title = group.groupName
    val description = group.description

    override fun getSectionLinks() = sectionItems
}
