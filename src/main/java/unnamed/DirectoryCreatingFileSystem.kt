/*
 * Passes every call on unchanged to the wrapped file system, except sink, which first creates any
 * missing parent directories.
 */
package unnamed

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

class DirectoryCreatingFileSystem(fs: FileSystem) : ForwardingFileSystem(fs) {

    /**
     * Creates missing parent directories first, so the delegate's open does not fail on a missing
     * folder.
     */
    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // A path with no parent creates nothing. Directories that already exist are left as they
        // are.
        file.parent?.let { createDirectories(it) }
        return delegate.sink(file, mustCreate)
    }
}
