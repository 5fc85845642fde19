/*
 * Mutable position data for one page: index out of count, with titles and remote id, all set after
 * construction.
 */
package unnamed

import flipboard.model.FeedItem

/** Where a page sits among the pages made from one franchise (group) item. */
class FranchiseMeta(val item: FeedItem) {
    var title: String? = null
    var remoteId: String? = null
    var detailTitle: String? = null
    var index = 0
    var count = 0
}
