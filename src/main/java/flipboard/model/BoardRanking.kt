/*
 * Lists ranking modes, each pairing a server string, given by its ServerValue annotation, with a
 * readable display label.
 */
package flipboard.model

import unnamed.ServerValue

/**
 * display holds only the label; the server string lives in the annotation, not in a property.
 */
enum class BoardRanking(val display: String) {
    @ServerValue("personalized") PERSONALIZED("Personalized"),
    /**
     * Sent as "age" but labeled Reverse Chron, so the label rather than the constant name
     * describes the ordering.
     */
    @ServerValue("age") AGE("Reverse Chron"),
    @ServerValue("batting_avg") BATTING_AVG("Batting Avg"),
    @ServerValue("ctr") CTR("CTR"),
    @ServerValue("popularity") POPULARITY("Popularity"),
    @ServerValue("social") SOCIAL("Social Engagement"),
    @ServerValue("comment_count") COMMENT_COUNT("Comments"),
    @ServerValue("flip_count") FLIP_COUNT("Flips"),
    @ServerValue("like_count") LIKE_COUNT("Likes"),
    @ServerValue("share_count") SHARE_COUNT("Shares"),
    @ServerValue("tweet_count") TWEET_COUNT("Tweets"),
    @ServerValue("view_count") VIEW_COUNT("Views"),
    @ServerValue("view_time") VIEW_TIME("View Time")
}
