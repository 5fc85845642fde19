/*
 * Records HTTP requests as JSON files in a cache subdirectory and reads them back newest first.
 * The OkHttp interceptor proceeds with the call. When isFlipboardApiRequest accepts the entry and
 * a response exists, it logs the URL, method, job id, status, size and a parsed body,
 * decompressing gzip or deflate first. Each entry is written under a lock on the store, after
 * which all but the 50 newest files are deleted. The call's outcome is passed on unchanged: its
 * response is returned or its IOException is rethrown.
 */
package unnamed

import android.util.Log
import flipboard.model.RequestLogEntry
import flipboard.service.FlipboardManager
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

class RequestLogStore {

    /**
     * Lazy, so the directory is resolved and created on first use.
     */
    private val logDirHolder = lazy {
        File(FlipboardManager.instance.cacheDirectory.value, "request_log").apply { mkdirs() }
    }

    fun readEntries(): List<RequestLogEntry> {
        // listFiles gives null when the directory can't be listed; files for which readFile
        // returns null are skipped by mapNotNull.
        val files = logDirHolder.value.listFiles() ?: return emptyList()
        return files.sortedWith(NewestFirstComparator()).mapNotNull {
            JsonHelper.readFile(it, RequestLogEntry::class.java)
        }
    }

    // we don't store failed requests, but success includes 4xx and 5xx responses.
    // we still get an IOException if the call couldn't finish for some other reason
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val log = RequestLogEntry()
        log.url = request.url.toString()
        // This start time also becomes the prefix of the entry's file name.
        log.startTimeUTC = System.currentTimeMillis()

        var exception: IOException? = null
        val response: Response? = try {
            chain.proceed(request)
        } catch (e: IOException) {
            exception = e
            null
        }

        // After a successful call the URL is replaced by the final request's URL, which in OkHttp
        // can differ from the original after redirects.
        if (exception == null) {
            try {
                log.url = response!!.request.url.toString()
            } catch (ex: IOException) {
                exception = ex
            }
        }

        // Nothing is logged when proceed threw, because then there is no response.
        if (log.isFlipboardApiRequest() && response != null) {
            try {
                log.flJobId = response.header("FL-JOB-ID")
                log.httpMethod = request.method
                if (exception != null) {
                    log.response = ArrayBackedMap<String, Any?>().apply {
                        put("exception", exception)
                    }
                } else {
                    log.statusCode = response.code
                    // readAllTheBytes to grab the response
                    val rawBody = response.peekBody(Int.MAX_VALUE.toLong())
                    // This is the peeked byte count, taken before any decompression.
                    log.responseSizeBytes = rawBody.contentLength()

                    var bodyStream = rawBody.byteStream()

                    val encoding = response.header("Content-Encoding")
                    if (encoding != null) {
                        if (encoding.equals("gzip", ignoreCase = true)) {
                            bodyStream = GZIPInputStream(bodyStream)
                        } else if (encoding.equals("deflate", ignoreCase = true)) {
                            bodyStream = InflaterInputStream(bodyStream)
                        }
                    }

                    // The match is case-sensitive; only URLs containing updateFeed take the
                    // streaming path.
                    if (log.url.contains("updateFeed", ignoreCase = false)) {
                        // feed updates are streamed and collected item by item
                        val iterator = JsonHelper.streamReaderTyped(bodyStream, object : TypeToken<Map<String, Any?>>() {})
                        try {
                            val parsedSections: MutableList<Any?> = ArrayList()
                            while (iterator.hasNext()) {
                                try {
                                    parsedSections.add(iterator.next())
                                } catch (ex: NoSuchElementException) {
                                    val logger = Logger.get("parsing")
                                    if (logger.enabled) {
                                        Log.e(
                                            if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                                            "No Such Element exception parsing network request response for debugging",
                                            ex
                                        )
                                    }
                                }
                            }
                            log.response = ArrayBackedMap<String, Any?>().apply {
                                put("streamed", parsedSections)
                            }
                        } catch (ex: OutOfMemoryError) {
                            if (Logger.main.enabled) {
                                Log.e(
                                    Logger.TAG,
                                    "Out of memory parsing network request response for debugging",
                                    ex
                                )
                            }
                            log.response = ArrayBackedMap<String, Any?>().apply {
                                put(
                                    "client-side error",
                                    "out of memory while parsing for this log entry"
                                )
                            }
                        } finally {
                            iterator.close()
                        }
                    } else {
                        // All other bodies are parsed whole into a single map.
                        log.response = JsonHelper.readStream(bodyStream, object : TypeToken<Map<String, Any?>>() {})
                    }
                }
            } catch (ex: Exception) {
                // any error should reset response to something not-exceptional
                if (Logger.main.enabled) {
                    Log.d(Logger.TAG, "Request was: ${log.url}", ex)
                }
                // Any exception while filling the entry leaves a plain message in place of a
                // partial or exceptional response.
                log.response = ArrayBackedMap<String, Any?>().apply {
                    put("client-side error", ex.message)
                }
            }

            log.finished = true
            // Locking on the store keeps concurrent calls from interleaving their writes and
            // pruning.
            synchronized(this@RequestLogStore) {
                // The name is start and end millis, for example 1000-1250.json, and deleting first
                // removes a same-named file from an earlier call.
                val name = "${log.startTimeUTC}-${System.currentTimeMillis()}.json"
                val newFile = File(logDirHolder.value, name)
                newFile.delete()
                JsonHelper.writeFile(log, newFile)

                // limit on-disk to 50 logs
                logDirHolder.value.listFiles()?.let {
                    // Files past the 50 newest are deleted, which keeps
                    // the directory bounded.
                    it.sortedWith(NewestFirstComparator()).drop(50).forEach { extra -> extra.delete() }
                }
            }
        }

        // rethrow the original failure
        if (exception != null) {
            throw exception
        }
        // The response is non-null here, since the exception is null only when proceed returned.
        response!!
    }

    private class NewestFirstComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // The arguments are swapped, so later modification times sort first and drop(50) keeps
            // the newest.
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }
}
