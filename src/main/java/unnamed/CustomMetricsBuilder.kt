/*
 * Serves two roles through three untyped fields. When built from a DuplexStream, it wraps the
 * stream's sink and source in buffers and forwards cancel to the stream. When built empty, its
 * fields carry an event name, label and properties, which buildMetricsJson turns into a
 * custom-event JSON record. The accessors cast the fields back, so each instance works only in the
 * role its fields were filled for.
 */
package unnamed

import java.io.IOException
import org.json.JSONObject

class CustomMetricsBuilder() : DuplexStream {

    // Holds either the wrapped stream or the event name, depending on how the instance is used.
    @JvmField
    var delegate: Any? = null

    // Holds either the buffered sink or the second event argument.
    @JvmField
    var bodySink: Any? = null

    // Holds either the buffered source or the event properties.
    @JvmField
    var headerSink: Any? = null

    constructor(delegate: DuplexStream) : this() {
        this.delegate = delegate
        bodySink = SinkBuffer(delegate.sink())
        headerSink = SourceBuffer(delegate.source())
    }

    override fun source(): ByteSource = headerSink as SourceBuffer

    override fun sink(): ByteSink = bodySink as SinkBuffer

    @Throws(IOException::class)
    override fun cancel() = (delegate as DuplexStream).cancel()

    /**
     * Returns null when no event name is set, or when a cast or JSON call throws a
     * RuntimeException, which is logged first. An instance built from a stream fails the String
     * cast and goes down this path.
     */
    fun buildMetricsJson(): JSONObject? {
        try {
            val eventName = delegate as String?
            if (eventName != null) {
                val label = bodySink as String?
                val properties = headerSink as JSONObject?
                val eventProperties = CustomEventSerializer(
                    CustomEventEnvelope(
                        CustomEventPayload(
                            CustomEventInfo(properties, eventName, label),
                        ),
                    ),
                ).toJson()

                // The result has the shape {Data: {eventSource, eventTime, eventName,
                // eventCategory: custom, eventProperties}, PartitionKey}. The two timestamps come
                // from separate clock reads and can differ by a millisecond.
                return JSONObject().apply {
                    put(
                        "Data",
                        JSONObject().apply {
                            put("eventSource", "aps_android_sdk")
                            put("eventTime", System.currentTimeMillis())
                            put("eventName", eventName)
                            put("eventCategory", "custom")
                            put("eventProperties", eventProperties)
                        },
                    )
                    put("PartitionKey", System.currentTimeMillis())
                }
            }
        } catch (exception: RuntimeException) {
            MetricsLogger.log(LogLevel.FATAL, LogCategory.EXCEPTION, "Error builing the custom metrics object from builder", exception)
        }
        return null
    }

    fun bufferedSource(): BufferedByteSource = headerSink as SourceBuffer

    fun bufferedSink(): BufferedByteSink = bodySink as SinkBuffer
}
