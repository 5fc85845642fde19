/*
 * Batches usage events, compresses each batch and POSTs it to a subclass-supplied URL. Events
 * enter through submit into a serialized subject. The subject groups them into lists after a quiet
 * period, then deflates each list and hands it to upload. A failed or non-successful upload
 * appends the events to a local cache file. networkBecameAvailable reads that file back, deletes
 * it and sends its contents through the same deflate and upload path. Subclasses supply
 * serialization, parsing, the endpoint and the success callback.
 */
package flipboard.toolbox.usage

import unnamed.LambdaConsumerObserver
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.Deflater
import okhttp3.Call
import unnamed.CommonUtils
import unnamed.DisposableTracker
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import unnamed.CheckedConsumer

abstract class UsageManager(
        context: Context,
        private val httpClient: OkHttpClient,
        private val sendToFirebase: (UsageEvent) -> Unit = {},
        private val logToServer: (Throwable, String) -> Unit
) {
    private val usageCacheFile: File = File(context.filesDir, "usage-events.json")

    // The default getter throws, so a subclass must override it; upload reads it each time it
    // builds a request.
    open val usageUrl: String
        get() = throw NotImplementedError("Must implement `usageUrl` and return valid URL!")

    // toSerialized lets submit be called from several threads at once, since a plain
    // PublishSubject requires onNext calls not to overlap.
    val eventBus: Subject<UsageEvent> = PublishSubject.create<UsageEvent>().toSerialized()
    // Running total of request plus response body bytes, added by each upload response whose sizes
    // are known.
    val bytesTransferred = AtomicLong()
    val utcOffsetMinutes: Int

    // For example, events at 0, 400 and 900 ms form one list, emitted when the debounce fires at
    // about 1900 ms.
    init {
        val calendar = Calendar.getInstance()

        // Both offsets are in milliseconds, so dividing by 60 and 1000 gives minutes: UTC+5:30
        // with no DST is 19800000 ms, which gives 330.
        utcOffsetMinutes = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60 / 1000

        // Collect events into one batch until no new event arrives within GROUPING_TIME
        eventBus.buffer(eventBus.debounce(GROUPING_TIME, TimeUnit.MILLISECONDS))
                .map { deflate(it) }
                .subscribe(LambdaConsumerObserver(CheckedConsumer<Pair<List<UsageEvent>, ByteArray>> { (events, bytes) -> upload(events, bytes) }))
    }

    private fun deflate(usageEvents: List<UsageEvent>): Pair<List<UsageEvent>, ByteArray> {
        // The whole form body, the data= prefix included, is compressed, which matches the
        // Content-Encoding: deflate header set in upload.
        val data = "data=${CommonUtils.urlEncode(serialize(usageEvents))}".toByteArray(Charsets.UTF_8)
        // Deflate the encoded data
        val deflater = Deflater(Deflater.BEST_COMPRESSION)
        deflater.setInput(data)
        // finish() marks the end of input; without it finished() would never turn true and the
        // loop below would not end.
        deflater.finish()

        val postBody = ByteArrayOutputStream()
        val outputBuffer = ByteArray(1024)
        // Drains compressed output in 1024-byte chunks until the deflater reports all input
        // consumed.
        while (!deflater.finished()) {
            val bytesInOutput = deflater.deflate(outputBuffer)
            postBody.write(outputBuffer, 0, bytesInOutput)
        }
        // end() releases the deflater's native resources, since the instance is not reused.
        deflater.end()

        return usageEvents to postBody.toByteArray()
    }

    // A missing file yields an empty list, which upload then skips; otherwise the file is parsed
    // by readValues and deleted after reading.
    private fun getAndEmptyCache(): List<UsageEvent> =
            if (usageCacheFile.exists()) {
                FileInputStream(usageCacheFile).use {
                    val usageEvents = readValues(it).toMutableList()
                    usageCacheFile.delete()
                    usageEvents
                }
            } else {
                emptyList()
            }

    abstract fun serialize(usageEvent: Any): String
    abstract fun serialize(usageEvent: Any?, outputStream: OutputStream)
    abstract fun readValues(inputStream: InputStream): List<UsageEvent>

    private fun getSimpleString(usageEvent: UsageEvent) = "${usageEvent.event_category}/${usageEvent.event_action}"

    private fun upload(usageEvents: List<UsageEvent>, deflatedBytes: ByteArray) {
        // Skips posting when there is nothing to send, as when the cache file was absent.
        if (usageEvents.isEmpty()) {
            return
        }

        // POST the deflated events to the usage endpoint
        val request = Request.Builder().run {
            url(usageUrl)
            header("Content-Encoding", "deflate")
            method("POST", deflatedBytes.toRequestBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull()))
            build()
        }

        // The call runs asynchronously; both failure paths write the events to the cache for a
        // later retry, and UsageEvent.recycle runs last in every path.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                addToCache(usageEvents)
                UsageEvent.recycle(usageEvents)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                if (!response.isSuccessful) {
                    addToCache(usageEvents)
                } else {
                    onUsageEventsSent(usageEvents)
                }
                // contentLength returns -1 when the size is unknown, so max clamps it to 0; a
                // 512-byte request with an unknown response length adds 512.
                val requestBodySize = Math.max(0L, response.request.body?.contentLength() ?: -1L)
                val responseBodySize = Math.max(0L, body?.contentLength() ?: -1L)
                bytesTransferred.addAndGet(requestBodySize + responseBodySize)
                UsageEvent.recycle(usageEvents)
                body?.close()
            }
        })
    }

    abstract fun onUsageEventsSent(usageEvents: List<UsageEvent>)

    // Synchronized because OkHttp callbacks on different threads may append at the same time. Each
    // event is written followed by a newline. On IOException the events are not kept, and only
    // their count and category/action names are logged.
    @Synchronized
    fun addToCache(usageEvents: List<UsageEvent>) {
        // Append serialized usage events to the cache file
        try {
            FileOutputStream(usageCacheFile, true).use { stream ->
                usageEvents.forEach {
                    serialize(it, stream)
                    stream.write('\n'.code)
                }
            }
        } catch (e: IOException) {
            logToServer.invoke(e, "Missed ${usageEvents.size} events: ${usageEvents.map { getSimpleString(it) }}")
        }
    }

    // Moves the cache read onto the io scheduler so file access and deflating stay off the calling
    // thread.
    fun networkBecameAvailable() {
        DisposableTracker.track(
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        // Read the saved usage events from `usageCacheFile` and empty the cache file
                        .map {getAndEmptyCache() }
                        .map { deflate(it) }
                        .subscribe { (events, bytes) -> upload(events, bytes) }
        )
    }

    // The Firebase callback runs synchronously on the caller's thread; the constructor default
    // does nothing.
    fun submit(usageEvent: UsageEvent, alsoSendToFirebase: Boolean) {
        eventBus.onNext(usageEvent)
        if (alsoSendToFirebase) {
            sendToFirebase.invoke(usageEvent)
        }
    }

    abstract val version: String
    abstract val productType: UsageEvent.ProductType
    open val activatedVersion: String? get() = null
    open val contentGuideEdition: String? get() = null
    open val referringCampaign: String? get() = null
    open val fromBriefing: Boolean? get() = null
    open val appMode: String? get() = null
    open val runningExperiments: String? get() = null
    open val udid: String? get() = null
    open val variant: String? get() = null
    open val network: String? get() = null
    open val networkOperatorName: String? get() = null
    open val sessionId: String? get() = null
    open val userId: Long get() = 0
    open val isInDarkTheme: Boolean get() = false

    companion object {
        private const val GROUPING_TIME = 1000L

        @JvmStatic fun consumeEvent(usageEvent: UsageEvent) = usageEvent.submit()

        /**
         * The debug flag is checked first, so "5.2.1", 1234 with both flags true gives
         * "5.2.1-1234d".
         */
        @JvmStatic fun constructAppVersionString(versionName: String, versionCode: Int, isFlipsterBuild: Boolean, isDebugBuild: Boolean) = versionName + "-" + versionCode + when {
            isDebugBuild -> "d"
            isFlipsterBuild -> "b"
            else -> ""
        }
    }
}
