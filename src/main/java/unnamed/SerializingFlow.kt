/*
 * Wraps an upstream flow so that each collected value is serialized into an EncodedBody before it
 * reaches the downstream collector.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SerializingFlow(
    private val collector: IterableFlow<Any?>,
    private val serializer: ContentMetadata,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val payload: Any?
) : Flow<EncodedBody?> {
    override suspend fun collect(downstream: FlowCollector<EncodedBody?>) {
        // Each collect call builds a new SerializingFlowCollector, and serialization happens only
        // as upstream emits.
        collector.collect(SerializingFlowCollector(downstream, serializer, charset, typeInfo, payload))
    }
}
