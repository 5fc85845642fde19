/*
 * Holds an optional Section and a FeedItem request, built on SearchListItem with 9.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section

class ItemListState2(
    val section: Section?,
    val items: Request<FeedItem>,
) :
    SearchListItem(9)
