package unnamed

/** Divider row put between two standalone rows. */
class PackageDividerRow : FeedRow(RowViewType.DIVIDER, false, false, false)
