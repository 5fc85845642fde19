package unnamed

/** A row after which an ad may be placed. */
interface AdSafeRow
