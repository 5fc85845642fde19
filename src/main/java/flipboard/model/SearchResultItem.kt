/*
 * Holds one section found by a search; id turns the loosely typed remoteid into a string.
 */
package flipboard.model

/** One section a search found: a topic, magazine, profile or the stories about the query. */
class SearchResultItem {
    /**
     * Defaults to empty, not null.
     */
    var title: String = ""
    var description: String? = null
    var imageURL: String? = null
    var service: String? = null
    /** The section id; the server sends it as a string. */
    var remoteid: Any? = null
    var feedType: String = ""
    var metricsDisplay: String? = null
    var magazineAuthor: String? = null
    var userid: String? = null
    var verifiedType: String? = null
    var titleSuffix: String? = null
    var isFavicon = false
    var customizationType: String? = null

    /**
     * Made with toString: a null remoteid gives the text "null", and a number gives its digits.
     */
    val id: String
        get() = remoteid.toString()

    companion object {
        // Compared against feedType to tell the kinds of result apart.
        const val FEED_TYPE_TOPIC = "topic"
        const val FEED_TYPE_MAGAZINE = "magazine"
        const val FEED_TYPE_PROFILE = "profile"
        const val FEED_TYPE_STORY = "story"
        const val FEED_TYPE_KEYWORD_SEARCH = "search"
    }
}
