/*
 * Turns a failed remote file fetch into a fallback result for a RemoteFileCache. apply returns
 * MissingFileResult when neither a cached file nor a bundled asset path exists, and otherwise a
 * CachedFileResult wrapping cache.currentCopy(). In both cases it logs the error when the cache's
 * logger is enabled.
 */
package unnamed

import android.util.Log

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class ImageFetchErrorHandler : fg5<Throwable, Any> {

    val source: Any

    constructor() {
        source = AtomicInteger(0)
    }

    constructor(source: RemoteFileCache) {
        this.source = source
    }

    override fun apply(error: Throwable): Any {
        val cache = source as RemoteFileCache
        val config = cache.config
        val cacheFile: File = cache.cacheFile
        if (!cacheFile.exists() && config.bundledAssetPath == null) {
            val log = RemoteFileCache.log
            if (log.isEnabled) {
                // The main logger uses the bare tag; any other logger appends its name.
                Log.d(
                    if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[${config.filename}] Failed to fetch file, with no other copies available :(", error
                )
            }
            return MissingFileResult()
        }
        val log = RemoteFileCache.log
        if (log.isEnabled) {
            val tag = if (log == Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
            val filename = config.filename
            val currentFile: File = cache.cacheFile
            Log.d(
                tag,
                "[$filename] Failed to fetch file, using ${if (currentFile.exists()) "old cached" else "bundled"} copy",
                error
            )
        }
        return CachedFileResult(cache.currentCopy())
    }
}
