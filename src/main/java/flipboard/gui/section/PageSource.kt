/*
 * Names what a page is built from: a section, text, or a feed item, which alone may carry a title
 * and caption.
 */
package flipboard.gui.section

import flipboard.model.FeedItem
import flipboard.service.Section

sealed class PageSource(val title: String?) {
    class SectionSource(val section: Section) : PageSource(null)
    class TextSource(val text: String?) : PageSource(null)
    class ItemSource(val item: FeedItem, val caption: String? = null, title: String? = null) : PageSource(title)
}
