package unnamed

/**
 * Supplies both a CastingContext and a LayoutTarget.
 */
internal interface NodeProvider {
    val nodeState: CastingContext
    val layoutState: LayoutTarget
}
