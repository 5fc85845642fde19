package unnamed

/**
 * A source of entries.
 */
interface EntrySource
