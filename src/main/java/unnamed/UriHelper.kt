/*
 * Groups small helpers behind two interfaces and a companion object. The instances report display
 * density and map a Section to a key from its remote id. The static functions build file URIs,
 * bind Rx streams to a lifecycle or a view, and parse URI strings. parseUri scans the string once
 * for delimiter positions, slices out each component, and percent-decodes them through one shared
 * scratch buffer. filePath rejoins the non-empty segments that splitPath returns.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import android.content.ContextWrapper
import android.view.View
import flipboard.service.Section
import java.util.concurrent.CancellationException

class UriHelper : Scale, UriParser {

  override fun density(context: ContextWrapper): Float {
    return context.resources.displayMetrics.density
  }

  override fun apply(value: Any?): Any? {
    val section = value as Section
    return SectionKeys.fromRemoteId(section.tocSection.remoteid)
  }

  companion object {

    /**
     * Unique object compared by identity.
     */
    @JvmField
    val NONE = Any()

    /**
     * SCALE and PARSER are two separate instances of the same class, and each serves both
     * interfaces.
     */
    @JvmField
    val SCALE = UriHelper()

    @JvmField
    val PARSER = UriHelper()

    @JvmStatic
    fun cancellationException(message: String?, cause: Throwable?): CancellationException {
      val exception = CancellationException(message)
      exception.initCause(cause)
      return exception
    }

    /**
     * Generate a uri to indicate a local file path.
     */
    @JvmStatic
    fun fileUri(path: String?): ParsedUri {
      // Builds "file:" followed by the raw path, so "/tmp/a" gives "file:/tmp/a" with scheme file
      // and no authority; a null path gives only "file:".
      val root = FileSystemPaths.DIRECTORY_SEPARATOR
      val builder = StringBuilder()
      builder.append("file")
      builder.append(':')
      if (path != null) {
        builder.append(path)
      }
      val data = builder.toString()
      return ParsedUri(data, root, "file", null, path)
    }

    /**
     * Completes [source] once the lifecycle of [provider] reaches the destroy event.
     */
    @JvmStatic
    fun bindUntilDestroy(source: Observable<*>, provider: LifecycleSource): Observable<*>? {
      val lifecycle = provider.lifecycle()
      val event: LifecycleEvent? = LifecycleEvent.DESTROY
      if (event != null) {
        val untilDestroyed = lifecycle.filter(EventPredicate(event))
        return TakeUntilStream(source, untilDestroyed)
      }
      Checks.failNull("event == null")
      return null
    }

    @JvmStatic
    fun bindToView(source: Observable<*>, view: View): Observable<*> {
      return ViewScopes.forView(view).applyTo(source) as Observable<*>
    }

    /**
     * Join normalized segments of uri.
     */
    @JvmStatic
    fun filePath(uri: ParsedUri): String? {
      // Returns null when there is no non-empty segment. The root prefix is kept only when the
      // path starts with it, so path "/a//b/" with base "/" gives "/a/b".
      val segments = splitPath(uri)
      val root = uri.base
      if (segments.isEmpty()) {
        return null
      }
      val path = uri.path!!
      val prefix = if (path.startsWith(root)) root else ""
      return segments.joinToString(uri.base, prefix)
    }

    /**
     * Split uri into segments.
     */
    @JvmStatic
    fun splitPath(uri: ParsedUri): List<String> {
      val path = uri.path ?: return emptyList()
      val segments = ArrayList<String>()
      var segEnd = -1
      // Each pass takes the text up to the next '/'. The last segment ends at path.length, which
      // ends the loop, so "a//b/" yields a and b and drops the empty pieces.
      while (segEnd < path.length) {
        val segStart = segEnd + 1
        segEnd = path.indexOf('/', segStart)
        if (segEnd == -1) {
          segEnd = path.length
        }
        val segment = path.substring(segStart, segEnd)
        if (segment.isNotEmpty()) { // remove empty segments
          segments.add(segment)
        }
      }
      return segments
    }

    /**
     * Decodes percent escapes of [value] into [buffer]; returns [value] itself when nothing was escaped.
     */
    @JvmStatic
    fun percentDecode(value: String, buffer: ByteArray): String {
      // buffer must hold at least value.length - 2 bytes, the most this loop writes; parseUri
      // sizes its scratch array that way.
      val length = value.length
      var index = 0
      val limit = maxOf(0, length - 2)
      var size = 0
      while (true) {
        // '%' is decoded only while two characters follow it, so a trailing "%4" is copied
        // literally. index == size at the end means no escape turned three characters into one
        // byte, so the original string is returned.
        if (index >= limit) {
          if (index == size) {
            return value
          }
          if (index >= length) {
            return buffer.decodeToString(0, size)
          }
        } else if (value[index] == '%') {
          // An escape with non-hex digits falls through and copies '%' as a plain byte. "a%41b"
          // writes a, 0x41 and b, then returns "aAb".
          try {
            buffer[size] = value.substring(index + 1, index + 3).toInt(16).toByte()
            size++
            index += 3
            continue
          } catch (e: NumberFormatException) {
          }
        }
        // Each character is stored as one byte and the buffer is decoded as UTF-8, so escaped
        // multi-byte sequences rebuild their characters.
        buffer[size] = value[index].code.toByte()
        size++
        index++
      }
    }

    @JvmStatic
    fun parseUri(uri: String): ParsedUri {
      val root = FileSystemPaths.DIRECTORY_SEPARATOR
      // Normalize the platform separator to '/'
      val safeUri = if (root != "/") uri.replace(root, "/") else uri

      // Index flags of skimmed URI
      var hierarchical = true
      var startFragment = -1
      var startPath = -1
      var startQuery = -1
      var startAuthority = -1
      var schemeEnd = -1
      // Skim through URI to note indices where segments might start
      var ix = 0
      while (ix < safeUri.length) {
        when (safeUri[ix]) {
          '#' -> if (startFragment == -1) {
            // Only the first '#' counts, and the other branches ignore delimiters inside the
            // fragment.
            startFragment = ix + 1
          }
          '/' -> if (startPath == -1 && startQuery == -1 && startFragment == -1) {
            // A '/' before any authority starts the path at 0; after "://" it marks where the
            // authority ends. Either way hierarchical turns false, so a later ':' is not taken as
            // a scheme separator.
            startPath = if (startAuthority == -1) 0 else ix
            hierarchical = false
          }
          ':' -> if (hierarchical && startQuery == -1 && startFragment == -1) {
            val slashIndex = ix + 2
            if (slashIndex < uri.length && uri[ix + 1] == '/' && uri[slashIndex] == '/') {
              startAuthority = ix + 3
              hierarchical = false
              schemeEnd = ix
              ix = slashIndex
            } else if (safeUri == uri) {
              // Without "//", and only when no separator was replaced, the scheme ends here, the
              // path starts after the colon and the authority is empty: "mailto:x" gives scheme
              // mailto, authority "" and path x.
              startPath = ix + 1
              schemeEnd = ix
              ix = startPath
              startAuthority = ix
            }
          }
          '?' -> if (startQuery == -1 && startFragment == -1) {
            startQuery = ix + 1
          }
        }
        ix++
      }
      // Take segments with limited ends
      val maxPath = Int.MAX_VALUE
      val queryEnd = minOf(if (startFragment == -1) maxPath else startFragment - 1, safeUri.length)
      val pathEnd = minOf(if (startQuery == -1) maxPath else startQuery - 1, queryEnd)
      // Without a recognized scheme separator, scheme and authority are both null, and a bare path
      // such as "a/b" keeps startPath 0.
      val scheme: String?
      val authority: String?
      if (startAuthority != -1) {
        scheme = safeUri.substring(0, schemeEnd)
        authority = safeUri.substring(startAuthority, minOf(if (startPath != -1) startPath else maxPath, pathEnd))
      } else {
        authority = null
        scheme = null
      }
      val path = if (startPath != -1) safeUri.substring(startPath, pathEnd) else null
      val query = if (startQuery != -1) safeUri.substring(startQuery, queryEnd) else null
      val fragment = if (startFragment != -1) safeUri.substring(startFragment, safeUri.length) else null

      // One scratch array serves every component. It is sized to the longest component minus 2,
      // which is what percentDecode needs, and each decode starts writing at index 0.
      val tmpStorage = ByteArray(maxOf(0,
          maxOf(scheme?.length ?: 0,
              maxOf(authority?.length ?: 0,
                  maxOf(path?.length ?: 0,
                      maxOf(query?.length ?: 0, fragment?.length ?: 0)))) - 2))
      // Decode segments and build uri object
      val decScheme = if (scheme != null) percentDecode(scheme, tmpStorage) else null
      val decAuthority = if (authority != null) percentDecode(authority, tmpStorage) else null
      val decPath = if (path != null) percentDecode(path, tmpStorage) else null
      if (query != null) {
        percentDecode(query, tmpStorage)
      }
      if (fragment != null) {
        percentDecode(fragment, tmpStorage)
      }
      return ParsedUri(safeUri, root, decScheme, decAuthority, decPath)
    }
  }
}
