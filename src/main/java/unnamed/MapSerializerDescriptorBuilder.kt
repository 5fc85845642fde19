/*
 * A builder block for the class descriptor of a map entry, which holds a key element and a value
 * element.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/** Adds the "key" and "value" elements of a map entry. */
class MapSerializerDescriptorBuilder(
    private val keySerializer: KSerializer<*>,
    private val valueSerializer: KSerializer<*>
) : (ClassSerialDescriptorBuilder) -> Unit {
    /**
     * The call order gives "key" element index 0 and "value" element index 1.
     */
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("key", keySerializer.descriptor)
        builder.element("value", valueSerializer.descriptor)
    }
}
