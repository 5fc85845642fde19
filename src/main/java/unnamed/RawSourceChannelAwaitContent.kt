package unnamed

import java.io.EOFException

/**
 * Reads from the source into the buffer until at least [min] bytes are buffered; when the
 * source reports its end, it is closed and the channel is completed.
 */
internal suspend fun z8a.awaitContent(min: Int) {
    val chan = b
    val buf = e
    var lastRead = 0L
    // The loop stops once min bytes are buffered or a read has reported the end.
    while (hb1.b(buf) < min && lastRead >= 0) {
        try {
            lastRead = chan.q0(buf, Long.MAX_VALUE)
        } catch (e: EOFException) {
            // EOF counts the same as a -1 read and leads to completion below.
            lastRead = -1
        }
    }
    if (lastRead == -1L) {
        chan.close()
        f.k()
        d = jq1(null)
    }
}
