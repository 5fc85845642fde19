/*
 * Builds a generated inline descriptor under the given name from the given primitive serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** Descriptors of inline classes that wrap a single primitive. */
object InlineDescriptors {
    /**
     * The cast is unchecked and only widens the type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    fun create(name: String, primitiveSerializer: KSerializer<*>): SerialDescriptor =
        GeneratedInlineDescriptor(name, UnsupportedSerializer(primitiveSerializer as KSerializer<Any>))
}
