package unnamed

/** Marks the feed header rows, which take no divider above them at the top of the feed. */
interface HeaderItem
