package unnamed

/**
 * Base for feed rows; all four flags are fixed at construction.
 */
abstract class FeedRow(
    val policy: RowViewType,
    val isEnabled: Boolean,
    val isLocked: Boolean,
    val isVisible: Boolean
)
