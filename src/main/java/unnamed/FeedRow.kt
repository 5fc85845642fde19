package unnamed

/**
 * Base for feed rows; all four flags are fixed at construction.
 */
abstract class FeedRow(
    val viewType: RowViewType,
    val isStandalone: Boolean,
    val showsDividerAbove: Boolean,
    val showsDividerBelow: Boolean
) {
    /** Whether a range-limited (brand-safety targeted) ad may be placed after this row. */
    var isInAdInsertionRange = false
}
