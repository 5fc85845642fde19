package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class MapEntrySerializer<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) :
    KeyValueSerializerBase<K, V, Map.Entry<K, V>>(keySerializer, valueSerializer) {
    override val descriptor: SerialDescriptor =
        DescriptorFactory.build(
            "kotlin.collections.Map.Entry",
            StructureKinds.Entry,
            arrayOf<SerialDescriptor>(),
            MapSerializerDescriptorBuilder(keySerializer, valueSerializer),
        )

    override fun keyOf(entry: Map.Entry<K, V>): K = entry.key
    override fun valueOf(entry: Map.Entry<K, V>): V = entry.value
    override fun toResult(key: K, value: V): Map.Entry<K, V> = MapEntry(key, value)

    data class MapEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V>
}
