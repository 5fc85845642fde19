/*
 * Writes each emitted value to the channel as JSON in the given charset and flushes after each
 * one. The separator bytes from message go before every value except the first.
 */
package unnamed

import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import java.nio.charset.Charset

internal class SerializingCollector(
    @JvmField
    val output: ByteWriteChannel,
    @JvmField
    val message: ByteContent,
    @JvmField
    val serializer: JsonConverter,
    @JvmField
    val kSerializer: KSerializer<Any?>,
    @JvmField
    val charset: Charset
) : FlowCollector<Any?> {
    @JvmField
    var index = 0

    override suspend fun emit(value: Any?) {
        // The index is read before it is incremented, so the first value sees 0 and gets no
        // separator: values A and B are written as A, separator, B. When the count wraps past
        // Int.MAX_VALUE, current goes negative and emit throws.
        val current = index
        index++
        if (current < 0) throw ArithmeticException("Index overflow has happened")
        if (current > 0) output.writeFully(message.bytes)
        val encodedString = serializer.json.encodeToString(kSerializer, value)
        output.writeFully(CharsetUtil.encodeString(encodedString, charset))
        output.flush()
    }
}
