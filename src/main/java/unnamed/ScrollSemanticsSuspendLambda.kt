package unnamed

internal class ScrollSemanticsSuspendLambda(
    val scrollableState: ScrollableNode,
    val velocityX: Float,
    val velocityY: Float,
) {
    suspend operator fun invoke() {
        // Packed offset: x in the high 32 bits, y in the low 32 bits
        val offset = (velocityX.toRawBits().toLong() shl 32) or (velocityY.toRawBits().toLong() and 0xffffffffL)
        ScrollableActions.scrollBy(scrollableState.scrollingLogic, offset)
    }
}
