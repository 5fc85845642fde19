package unnamed

/**
 * Data a source holder is built from.
 */
interface SourceData
