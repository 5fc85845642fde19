/*
 * Keeps a disk cache of saved article pages. It reads cached entries back as bytes, together with
 * a media type guessed from the key's extension.
 */
package unnamed

import android.webkit.MimeTypeMap
import coil3.ImageLoader
import coil3.disk.DiskCache
import flipboard.service.FlipboardManager
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.Path.Companion.toOkioPath

/** Pages and images kept on disk, so the web view can show them without the network. */
object PreloadCache {
    /** The article pages saved ahead of reading. */
    val articleCache: Lazy<DiskCache> = lazy {
        // lazy builds the cache on first access, in the article_cache folder under the app's cache
        // directory.
        DiskCache.Builder().directory(FlipboardManager.instance.appContext.cacheDir.resolve("article_cache").toOkioPath()).build()
    }

    /** The bytes Coil keeps on disk under [key], with the type its URL names. */
    fun lookup(imageLoader: ImageLoader, key: String): Pair<ByteArray, MediaType?>? =
        imageLoader.diskCache?.let { lookup(it, key) }

    /**
     * Returns null when the key has no snapshot; the overload above also returns null when the
     * loader has no disk cache. use closes the snapshot after reading.
     */
    fun lookup(cache: DiskCache, key: String): Pair<ByteArray, MediaType?>? =
        cache.openSnapshot(key)?.use { snapshot ->
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(key))
            // The whole entry is read into memory. A key ending in .jpg gives image/jpeg, while a
            // key without a recognised extension gives a null type.
            cache.fileSystem.read(snapshot.data) { readByteArray() } to type?.toMediaTypeOrNull()
        }
}
