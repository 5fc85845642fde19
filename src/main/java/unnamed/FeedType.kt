/*
 * A closed set of feed kinds, named in lowercase.
 */
package unnamed

enum class FeedType { topic, magazine, board, profile, rss, section }
