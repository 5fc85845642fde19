/*
 * An immutable holder for a list of comment threads, with data-class equality.
 */
package unnamed

data class CommentaryTree(
    val threads: List<CommentThread>,
)
