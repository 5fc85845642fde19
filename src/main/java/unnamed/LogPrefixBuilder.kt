/*
 * Returns the builder unfinished so callers can append the message; a null name appends "null".
 */
package unnamed

object LogPrefixBuilder {
    /** Starts a log line: [open], then [time], then [middle] and [name]. */
    @JvmStatic
    fun build(time: Long, open: String, middle: String, name: String?): StringBuilder =
        StringBuilder(open).append(time).append(middle).append(name)
}
