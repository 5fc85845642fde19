/*
 * Holds one ReaderState paired with one ReaderItem, both read-only.
 */
package unnamed

class ReaderPair(val first: ReaderState, val second: ReaderItem)
