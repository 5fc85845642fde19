package unnamed

/**
 * DelegatingNode plus two queries, for opacity and for focus.
 */
interface Dismissable : DelegatingNode {
    fun isOpaque(): Boolean
    fun hasFocus(): Boolean
}
