package unnamed

/**
 * Data written to a LocalStorage under a key.
 */
interface StoredData
