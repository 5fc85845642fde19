/*
 * A closed event type that carries either one changed feed item or one changed section.
 */
package flipboard.gui.section

import flipboard.model.FeedItem
import flipboard.service.Section

sealed class SectionEvent {

    class ItemChange(val item: FeedItem) : SectionEvent()
    class SectionChange(val section: Section) : SectionEvent()
}
