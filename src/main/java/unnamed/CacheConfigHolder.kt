/*
 * Fixed cache settings: the system file system, a fraction of 0.02, a soft limit of 10 MiB, a hard
 * limit of 250 MiB, and the IO dispatcher for work.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import okio.FileSystem

interface CacheConfigHolder {

    class CacheConfig {
        val storage: FileSystem = FileSystem.SYSTEM
        val fraction: Double = 0.02
        val softLimitBytes: Long = 10485760L
        val hardLimitBytes: Long = 262144000L
        val scheduler: CoroutineContext = Dispatchers.IO
    }
}
