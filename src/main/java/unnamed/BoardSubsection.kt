/*
 * A value pair of a feed source and its link type, equal only when both match.
 */
package unnamed

data class BoardSubsection(val source: FeedInfoCore, val linkType: FeedType)
