/*
 * When a string is encoded, it is wrapped in a Payload with a false flag and the inline
 * descriptor, then handed to the parent under encoderName.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class TypedStringDecoder(
    val parent: SharedCacheFactory,
    val encoderName: String,
    val inlineDescriptor: SerialDescriptor,
) : AbstractEncoder(0) {

    override fun decoder(): UntypedDecoder = parent.scopeManager.store

    override fun encodeString(value: String) {
        val state = Payload(value, false, inlineDescriptor)
        parent.pendingByKey(encoderName, state)
    }
}
