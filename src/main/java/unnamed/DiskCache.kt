/*
 * Builds a disk cache bounded by maxSize over an okio FileSystem, and wraps that file system in
 * DirectoryCreatingFileSystem during construction. A non-positive maxSize makes construction fail
 * at once. Cleanup work gets a supervised scope that runs one task at a time. close synchronizes
 * on editLock.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okio.FileSystem
import okio.Path

/**
 * Cache which persists on the disk
 */
@OptIn(ExperimentalStdlibApi::class)
class DiskCache(
    fs: FileSystem,
    directory: Path,
    cleanupContext: CoroutineContext,
    maxSize: Long,
) : AutoCloseable {

    init {
        // A maxSize of 0 or below throws IllegalArgumentException before any other setup runs.
        require(maxSize > 0L) { "maxSize <= 0" }
        directory / "journal"
        directory / "journal.tmp"
        directory / "journal.bkp"
        // Entries ordered by most recent access
        LinkedHashMap<String, Any>(
            0,
            0.75f,
            true
        )
        // The SupervisorJob keeps one failing child from cancelling the others in this scope.
        val supervisedContext = cleanupContext + SupervisorJob()
        // Uses the dispatcher from cleanupContext if it has one, otherwise Dispatchers.IO.
        // limitedParallelism(1) then allows at most one task at a time.
        val dispatcher = cleanupContext[CoroutineDispatcher] ?: Dispatchers.IO
        CoroutineScope(supervisedContext + dispatcher.limitedParallelism(1))
    }

    val editLock: Any = Any()

    @JvmField
    var hadIoError = false

    init {
        DirectoryCreatingFileSystem(fs)
    }

    override fun close() {
        // Waits until no other thread holds the lock
        synchronized(editLock) {}
    }

    companion object {
        init {
            // Accepts 1 to 120 lowercase letters, digits, underscores or hyphens, so "a_1" matches
            // and "A" does not.
            Pattern.compile("[a-z0-9_-]{1,120}")
        }
    }
}
