/*
 * Holds one FeedItem in a read-only property, with no further behavior.
 */
package unnamed

import flipboard.model.FeedItem

class FeedItemHolder(val feedItem: FeedItem) {
}
