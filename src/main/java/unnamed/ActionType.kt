/*
 * Six action kinds with no data of their own; ordinals follow declaration order.
 */
package unnamed

/** The item actions offered on the detail screen. */
enum class ActionType {
    LIKE,
    COMMENT,
    FLIP,
    SHARE,
    EXTERNAL_REPOST,
    MASTODON_BOOST,
}
