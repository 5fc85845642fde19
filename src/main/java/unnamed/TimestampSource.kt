/*
 * Declares only the nested callback type; the source itself has no members.
 */
package unnamed

/**
 * A source of timestamps; its listeners are told each timestamp in microseconds.
 */
interface TimestampSource {
    fun interface TimestampListener {
        fun onTimestamp(timeUs: Long)
    }
}
