/*
 * Turns a Retrofit response for a cached remote file into a fetch result, writing new content to
 * the cache file and its validators to preferences. A response that lacks both of the service's
 * marker headers, or that has no body, yields null. A 200 replaces the cache file, a 304 keeps it
 * and refreshes its timestamp, and 418 or any other code throws IOException. Both success paths
 * return the bytes read back from the cache file.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Headers
import okhttp3.Response
import okhttp3.ResponseBody
import okio.sink

internal class CachedResponseMapper<T, R>(private val source: RemoteFileCache) : RequestFunction<Any?, Any?> {
   public override fun apply(t: Any?): Any? {
      val response = t as retrofit2.Response<*>
      val rawResponse: Response = response.raw()
      val headers: Headers = rawResponse.headers
      // Either marker header is enough; a response with neither is dropped.
      if (!headers.names().contains("X-Flipboard-Server") && !headers.names().contains("x-amz-meta-flipboard")) {
         Logger.main.error("Response does not have Flipboard headers, must have been captured by a login screen on the network")
         return null
      }

      val body = response.body() as ResponseBody?
      if (body != null) {
         val remoteFile: RemoteFile = source.remoteFile
         // use closes the body whether the block returns or throws.
         val result: FetchResult = body.use {
            val code = rawResponse.code
            if (code != 200) {
               if (code != 304) {
                  if (code == 418) {
                     val reason = headers.get("X-Flipboard-Reason")
                     // A blank or missing reason header falls back to the fixed maintenance
                     // message.
                     throw IOException(if (reason == null || reason.isBlank()) "Service down for maintenance" else reason)
                  }
                  throw IOException("Unexpected HTTP response")
               }

               val log = RemoteFileCache.log
               if (log.isEnabled) {
                  // The main logger logs under the bare tag; any other logger's name is appended
                  // after a colon.
                  Log.d(
                     if (log === Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
                     "[" + remoteFile.getFilename() + "] File fetched, but not modified"
                  )
               }

               source.cacheFile.setLastModified(System.currentTimeMillis())
               NotModifiedResult(source.readCachedBytes())
            } else {
               // The body goes to a sibling temp file first and is then renamed, so the cache file
               // is replaced only after the whole body has been read; append is off, so leftovers
               // from an earlier attempt are overwritten.
               val tempFile = File(source.cacheFile.toString() + ".temp")
               FileOutputStream(tempFile, false).sink().use { sink ->
                  body.source().readAll(sink)
               }

               if (source.cacheFile.exists()) {
                  source.cacheFile.delete()
               }

               if (!tempFile.renameTo(source.cacheFile)) {
                  throw IOException("Couldn't rename " + tempFile + " to " + source.cacheFile)
               }

               // The stored validators follow the latest 200: a header missing from this response
               // removes the old value instead of keeping it.
               val editor = PreferenceStore.preferences().edit()
               val etag = headers.get("Etag")
               if (etag != null) {
                  editor.putString(source.etagKey, etag)
               } else {
                  editor.remove(source.etagKey)
               }

               val lastModified = headers.get("Last-Modified")
               if (lastModified != null) {
                  editor.putString(source.lastModifiedKey, lastModified)
               } else {
                  editor.remove(source.lastModifiedKey)
               }

               editor.putString(source.cacheKeyPrefKey, source.cacheKey)
               editor.apply()

               val log = RemoteFileCache.log
               if (log.isEnabled) {
                  Log.d(
                     if (log === Logger.main) Logger.TAG else Logger.TAG + ": " + log.name,
                     "[" + remoteFile.getFilename() + "] File fetched"
                  )
               }

               FetchedResult(source.readCachedBytes())
            }
         }

         return result
      } else {
         Logger.main.error("Response body is null")
         return null
      }
   }
}
