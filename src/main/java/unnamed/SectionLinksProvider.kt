/*
 * Lets a row hand out its section items for display as links.
 */
package unnamed

import flipboard.model.FeedItem

/** A row listing section items to show as links. */
interface SectionLinksProvider {
    fun getSectionLinks(): List<FeedSectionItem<FeedItem>>
}
