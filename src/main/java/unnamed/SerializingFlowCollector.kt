/*
 * Serializes each upstream value using the stored serializer, charset, type info and payload, then
 * forwards the result downstream.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.flow.FlowCollector

class SerializingFlowCollector(
    private val downstream: FlowCollector<EncodedBody?>,
    private val serializer: ContentMetadata,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val payload: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be an EncodingSerializer; anything else makes this cast throw.
        val converted = (value as EncodingSerializer).serialize(serializer, charset, typeInfo, payload)
        downstream.emit(converted)
    }
}
