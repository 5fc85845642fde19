/*
 * Suspending action that scrolls the node's scroll logic by a packed offset.
 */
package unnamed

class ScrollSemanticsCoroutine(val node: ScrollNode) {

    suspend fun run(offset: PackedOffset) =
        SemanticsScroll.scrollBy(node.scrollLogic, offset.packedValue)
}
