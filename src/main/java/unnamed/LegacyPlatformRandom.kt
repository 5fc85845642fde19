/*
 * getImpl gives each calling thread its own Random, created lazily on that thread's first call.
 */
package unnamed

import java.util.Random

/** For older platforms: each thread keeps a Random of its own. */
class LegacyPlatformRandom : RandomWrapper() {
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getImpl(): Random = implStorage.get()!!
}
