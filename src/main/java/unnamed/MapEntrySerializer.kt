/*
 * Serializes a single Map.Entry with kotlinx.serialization, using the key/value handling of
 * KeyValueSerializer. keyOf and valueOf split an entry for encoding, and toResult rebuilds one
 * after decoding.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class MapEntrySerializer<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) :
    KeyValueSerializer<K, V, Map.Entry<K, V>>(keySerializer, valueSerializer) {
    /**
     * Uses the MAP structure kind, with element descriptors added by
     * MapSerializerDescriptorBuilder from the key and value serializers.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "kotlin.collections.Map.Entry",
            StructureKind.MAP,
            *arrayOf<SerialDescriptor>(),
            builder = MapSerializerDescriptorBuilder(keySerializer, valueSerializer),
        )

    override fun keyOf(entry: Map.Entry<K, V>): K = entry.key
    override fun valueOf(entry: Map.Entry<K, V>): V = entry.value
    override fun toResult(key: K, value: V): Map.Entry<K, V> = MapEntry(key, value)

    /**
     * Map.Entry is an interface, so decoding needs this concrete data class to return.
     */
    data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
