/*
 * Picks a storage directory for caches and asks an OkHttp client's response cache about a URL
 * without using the network. getCacheDir prefers a readable external directory unless the stored
 * preference asks for internal storage, and hands the directory it did not choose to a background
 * task. getFromCache and hasInCache build FORCE_CACHE requests, so only stored responses can
 * answer them. Both turn an IOException into a debug log entry plus null or false. The nested
 * interceptor rebuilds each request from its own URL and passes it on.
 */
package unnamed

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import android.util.Log
import android.util.Pair
import flipboard.service.FlipboardManager
import java.io.File
import java.io.IOException

object CacheHelper {
    @JvmField
    val dirCache: LazyValue<*> = LazyValue(DownloadCacheFactory())

    @JvmField
    val urlCache: LazyValue<*> = LazyValue(DiskCacheDirectory(2))

    /**
     * Returns the cache directory for [dirRelativeToRoot]: the readable external files dir unless the
     * "cache_location" preference selects internal storage, else the app-internal dir.
     * The directory not chosen is passed on to [FlipboardManager].
     */
    @JvmStatic
    public fun getCacheDir(flipboardApplication: BaseFlipboardApplication?, dirRelativeToRoot: String?): File? {
        // A missing preference reads as the external-storage location string.
        val cacheLocation = PreferenceStore.preferences().getString(
            "cache_location", CacheSettings.CacheLocation.EXTERNAL_STORAGE.location
        )
        // A stored string that matches no CacheLocation entry falls back to EXTERNAL_STORAGE.
        val cacheType = CacheSettings.CacheLocation.entries.firstOrNull { it.location == cacheLocation }
            ?: CacheSettings.CacheLocation.EXTERNAL_STORAGE

        // A null application throws here through the non-null assertion.
        val appCacheDir = flipboardApplication!!.getDir(dirRelativeToRoot, 0)
        // getExternalFilesDir returns null when external storage is not available, and an
        // unreadable directory is treated the same way just below.
        var extCacheDir: File? = flipboardApplication!!.getExternalFilesDir(dirRelativeToRoot)
        if (extCacheDir != null && !extCacheDir.canRead()) {
            extCacheDir = null
        }
        var dir = if (extCacheDir == null) {
            appCacheDir
        } else {
            extCacheDir
        }
        // With no external directory there is no leftover directory, so the background task
        // receives null.
        var unusedDir: File? = if (extCacheDir == null) null else appCacheDir

        // Trace: external readable and preference internal gives dir as the app directory and
        // unusedDir as the external one. External missing gives the app directory either way, with
        // unusedDir null.
        if (CacheSettings.CacheLocation.INTERNAL_STORAGE == cacheType) {
            dir = appCacheDir
            unusedDir = extCacheDir
        }
        FlipboardManager.runInBackground(DirectoryTask(unusedDir, 1))

        return dir
    }

    @JvmStatic
    public fun getFromCache(httpClient: OkHttpClient, url: String): Pair<ByteArray?, MediaType?>? {
        try {
            val requestBuilder = Request.Builder()
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE)
            requestBuilder.url(url)
            val httpRequest = requestBuilder.build()

            // Under FORCE_CACHE, OkHttp answers a URL it has not stored with a 504 response whose
            // body is empty, and the size check below turns that into null.
            val response = httpClient.newCall(httpRequest).execute()
            val body = response.body
            if (body != null) {
                val bytes = body.bytes()
                body.close()
                if (bytes.size == 0) return null
                return Pair(bytes, body.contentType())
            }
        } catch (e: IOException) {
            // The tag is always Logger.TAG here, because the logger compared is Logger.main
            // itself.
            val logger = Logger.main
            if (logger.enabled) {
                Log.d(
                    if (logger === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger.name),
                    "getFromCache failed for url: $url",
                    e
                )
            }
        }
        return null
    }

    @JvmStatic
    fun hasInCache(httpClient: OkHttpClient, url: String): Boolean {
        try {
            val requestBuilder = Request.Builder()
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE)
            requestBuilder.url(url)
            val httpRequest = requestBuilder.build()
            val response = (httpClient.newCall(httpRequest).execute())
            // The status code stays on the Response object, so it can still be read after the
            // response is closed.
            response.close()
            // Only a successful cached response counts, so the 504 that FORCE_CACHE gives for a
            // miss yields false.
            return response.isSuccessful
        } catch (e: IOException) {
            val logger = Logger.main
            if (logger.enabled) {
                Log.d(
                    if (logger === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger.name),
                    "hasInCache failed for url: $url",
                    e
                )
            }
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, and that
            // case is logged and reported as not cached.
            val logger = Logger.main
            if (logger.enabled) {
                Log.d(
                    if (logger === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger.name),
                    "hasInCache failed for url: $url",
                    e
                )
            }
        }
        return false
    }


    class CacheRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val chain2 = chain.request()
            val httpUrl = chain2.url.toString()

            // The new builder keeps the original method, headers and body and sets the URL again
            // from its own string form.
            val builder = chain2.newBuilder()
            builder.url(httpUrl)
            val request = builder.build()

            return chain.proceed(request)
        }
    }
}
