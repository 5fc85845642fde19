/*
 * Implements file operations on top of java.nio.file. Reading metadata converts the path, reads
 * basic attributes without following links, and maps them into FileMetadata with times in
 * milliseconds. Move is atomic and replaces an existing target, and a missing source is reported
 * as FileNotFoundException.
 */
package unnamed

import java.io.FileNotFoundException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

/**
 * File system built on [java.nio.file.Files].
 */
class NioFileSystem : JvmFileSystem() {

    /**
     * Return file metadata for [path], or null if its attributes cannot be read.
     */
    override fun readMetadata(path: Path2): FileMetadata? {
        val ioJavaPath = path.path.asString()
        val nioPath = Paths.get(ioJavaPath)

        // NOFOLLOW_LINKS reads the attributes of a symlink itself rather than of its target
        val fileAttributes = try {
            Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (ignored: FileSystemException) {
            // Any FileSystemException, such as a missing file, gives null instead of propagating.
            return null
        }

        // Only a symlink gets a target, and it is read as stored in the link, without being
        // resolved.
        val symlinkTarget = if (fileAttributes.isSymbolicLink) {
            Files.readSymbolicLink(nioPath)
        } else null

        val isRegularFile = fileAttributes.isRegularFile
        val isDirectory = fileAttributes.isDirectory
        val symlinkTargetPath = symlinkTarget?.let { Path2.fromString(it.toString()) }
        val size = fileAttributes.size()
        val createdAt = fileAttributes.creationTime()
            ?.let { fileTimeToMillis(it) }
        val lastModifiedAt = fileAttributes.lastModifiedTime()
            ?.let { fileTimeToMillis(it) }
        val lastAccessedAt = fileAttributes.lastAccessTime()
            ?.let { fileTimeToMillis(it) }

        return FileMetadata(isRegularFile, isDirectory, symlinkTargetPath, size, createdAt, lastModifiedAt, lastAccessedAt)
    }

    override fun move(source: Path2, target: Path2) {
        try {
            Files.move(
                source.path.asString().let { Paths.get(it) },
                target.path.asString().let { Paths.get(it) },
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (exception: NoSuchFileException) {
            // Rethrown as java.io's FileNotFoundException, keeping the original message.
            throw FileNotFoundException(exception.message)
        } catch (exception: UnsupportedOperationException) {
            // The exception is logged and not rethrown, so the call returns without having moved
            // anything.
            Log2.error("atomic move not supported")
        }
    }

    override fun toString(): String = "NioSystemFileSystem"

    companion object {
        /**
         * A FileTime of 0 ms maps to null, so an epoch timestamp reads as unknown; for example,
         * 1500 stays 1500.
         */
        @JvmStatic
        fun fileTimeToMillis(it: FileTime) =
            it.toMillis().takeIf { it != 0L }
    }
}
