package unnamed

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

/** Creates the missing parent directories of [target] before delegating the sink. */
class ForwardingVisitor(fileSystem: FileSystem) : ForwardingFileSystem(fileSystem) {
    /**
     * The directories are created before delegation and only when the path has a parent.
     */
    override fun sink(target: Path, mustCreate: Boolean): Sink {
        target.parent?.let { createDirectories(it) }
        return delegate.sink(target, mustCreate)
    }
}
