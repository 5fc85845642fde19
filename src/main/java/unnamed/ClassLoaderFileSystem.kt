/*
 * Exposes a class loader's resource roots as a read-only okio file system that hides class files.
 * Each root is a file system paired with a base path. A requested path is normalized against ROOT
 * into a relative string, then resolved under each base path in turn. Listing merges the hits from
 * every root, while metadata and source lookups stop at the first root that answers. Every write
 * operation throws IOException.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.net.JarURLConnection
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Sink
import okio.Source

class ClassLoaderFileSystem(
  val loader: ClassLoader,
) : FileSystem() {

  val defaultFileSystem: FileSystem = FileSystem.SYSTEM

  val roots = LazyValue<List<ValuePair<FileSystem, Path>>> { loader.roots() }

  override fun list(dir: Path): List<Path>? {
    // Turns an absolute path such as /res/x into the relative string res/x, so it can be appended
    // to each root's base path.
    val flatten = PathResolver.resolve(ROOT, dir, true).relativeTo(ROOT).bytes.utf8()
    // Keeps the first-seen order and drops a path that more than one root lists.
    val variantPaths = LinkedHashSet<Path>()

    // Use this `success` flag to indicate whether listing the directory for any one of the
    // roots worked. If any did, return the set. Otherwise, report a file not found error.
    var success = false

    for (entry in roots.value) {
      val root = entry.first
      val relativePath = entry.second
      try {
        // Strips the root's base path and turns backslashes into slashes, so base /a/b with entry
        // /a/b/res/x.txt yields /res/x.txt.
        val matches = root
          .list(relativePath.resolve(flatten))!!
          .filter { ClassFileFilter(it) }
          .map { otherPath ->
            val otherRoot = relativePath.bytes.utf8()
            val otherJoined = otherPath.bytes.utf8().removePrefix(otherRoot).replace('\\', '/')
            ROOT.resolve(otherJoined)
          }
        variantPaths.addAll(matches)

        success = true
      } catch (e: IOException) {
      }
    }

    if (success) {
      return variantPaths.toList()
    } else {
      // Reached only when listing threw IOException for every root, or when there are no roots.
      Errors.raise(dir, "file not found: ")
      return null
    }
  }

  override fun getMetadata(path: Path): FileMetadata? {
    if (ClassFileFilter(path)) {
      val flatten = PathResolver.resolve(ROOT, path, true).relativeTo(ROOT).bytes.utf8()
      for (entry in roots.value) {
        val root = entry.first
        val relativePath = entry.second
        val variantPath = relativePath.resolve(flatten)
        val variantMetadata = root.getMetadata(variantPath)
        if (variantMetadata != null) {
          return variantMetadata
        }
      }
    }

    // A class file, or a path that no root knows, yields null here without the error that the
    // other lookups raise.
    return null
  }

  override fun openSource(file: Path): Source? {
    if (ClassFileFilter(file)) {
      val flatten = PathResolver.resolve(ROOT, file, true).relativeTo(ROOT).bytes.utf8()
      for (entry in roots.value) {
        val root = entry.first
        val relativePath = entry.second
        // Only FileNotFoundException moves on to the next root; any other IOException propagates
        // to the caller.
        try {
          return root.openSource(relativePath.resolve(flatten))
        } catch (e: FileNotFoundException) {
        }
      }
    }

    Errors.raise(file, "file not found: ")
    return null
  }

  override fun createFile(file: Path): Sink {
    throw IOException("$this is read-only")
  }

  // Uses `ClassLoader` specific calls to get the stream.
  override fun openStream(file: Path): Input? {
    if (ClassFileFilter(file)) {
      val flatten = PathResolver.resolve(ROOT, file, false).relativeTo(ROOT).bytes.utf8()
      val url = loader.getResource(flatten)
      if (url != null) {
        val urlConnection = url.openConnection()
        if (urlConnection is JarURLConnection) {
          // With caching off, the connection opens its own jar file instead of sharing a cached
          // one.
          urlConnection.useCaches = false
        }
        return IoStreams.source(urlConnection.inputStream)
      }
    }

    Errors.raise(file, "file not found: ")
    return null
  }

  override fun createDirectory(dir: Path): Sink {
    throw IOException("$this is read-only")
  }

  override fun move(source: Path, target: Path) {
    throw IOException("$this is read-only")
  }

  override fun delete(path: Path) {
    throw IOException("$this is read-only")
  }

  override fun createDirectories(dir: Path) {
    throw IOException("$this is read-only")
  }

  // Accepts every path except class files.
  object ClassFileFilter {

    /**
     * The suffix match ignores case, so X.CLASS is rejected too.
     */
    operator fun invoke(path: Path): Boolean {
      return !path.name().endsWith(".class", ignoreCase = true)
    }
  }

  companion object {

    @JvmField
    val ROOT: Path = Path.get("/")
  }
}
