package unnamed

/**
 * An entry read back from a LocalStorage.
 */
interface StorageEntry
