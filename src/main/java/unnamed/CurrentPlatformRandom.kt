/*
 * Gives RandomWrapper the calling thread's ThreadLocalRandom on each getImpl call.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Draws from the calling thread's own ThreadLocalRandom. */
class CurrentPlatformRandom : RandomWrapper() {
    override fun getImpl(): Random = ThreadLocalRandom.current()
}
