/*
 * Pairs a SyncSource with a ParcelableCounter buffer that starts at zero.
 */
package unnamed

internal class BufferedSource(val source: SyncSource) {
    val buffer: ParcelableCounter = ParcelableCounter(0)
}
