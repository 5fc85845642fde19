/*
 * Process-wide counters held in atomic types, so increments from several threads are not lost;
 * images and all other responses are counted apart.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/** Counts of the responses the web view got from the local caches, and their sizes. */
object CacheStats {
    val imageCount = AtomicInteger()
    val imageBytes = AtomicLong()
    val otherCount = AtomicInteger()
    val otherBytes = AtomicLong()
}
