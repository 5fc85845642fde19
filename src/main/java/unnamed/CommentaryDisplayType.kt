/*
 * Selects which of an item's commentary kinds a screen lists: comments, likes or flips.
 */
package unnamed

enum class CommentaryDisplayType {
    COMMENTS,
    LIKES,
    FLIPS,
}
