package unnamed

/**
 * Measure scope that also exposes its layout node.
 */
interface AnimationSpecProvider : MeasureScope {
    fun layoutNode(): LayoutNode
}
