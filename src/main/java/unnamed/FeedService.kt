/*
 * A closed set of feed services, named in lowercase.
 */
package unnamed

enum class FeedService { flipboard, rss, activity }
