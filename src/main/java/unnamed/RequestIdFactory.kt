package unnamed

import java.util.Locale

/**
 * Generates sequential trace IDs for requests.
 */
internal class RequestIdFactory(
    private val clock: Clock,
    private val uuidSource: UuidSource
) {

    /**
     * Create the next sequential trace ID.
     *
     * @param previousEntry previous entry, null if first
     */
    fun createNextEntry(previousEntry: RequestIdEntry?): RequestIdEntry {
        // Fresh id as lowercase hex with dashes removed, e.g. 32 characters for a standard UUID.
        val nextEntryUuid = uuidSource.next().toString().replace("-", "").lowercase(Locale.ROOT)
        // The trace id is inherited from the previous entry; a first entry starts a trace with its
        // own id.
        val nextEntryTrace = previousEntry?.traceId ?: nextEntryUuid
        // Sequence starts at 0 and increases by one per entry in the trace.
        val nextEntrySeq = previousEntry?.let { it.sequence + 1 } ?: 0
        val nextEntryTimestamp = clock.now().epochMillis
        return RequestIdEntry(nextEntryTimestamp, nextEntryUuid, nextEntryTrace, nextEntrySeq)
    }
}
