package unnamed

import kotlinx.serialization.KSerializer

/**
 * Serializes maps as [LinkedHashMap].
 */
class MapSerializer<K, V>(
	keySerializer: KSerializer<K>,
	valueSerializer: KSerializer<V>,
) : BaseMapSerializer<K, V, Map<K, V>, LinkedHashMap<K, V>>(keySerializer, valueSerializer) {
	/**
	 * Descriptor names LinkedHashMap, so key order is kept.
	 */
	override val descriptor =
		MapDescriptor("kotlin.collections.LinkedHashMap", keySerializer.descriptor, valueSerializer.descriptor)

	override fun newBuilder() = LinkedHashMap<K, V>()
	/**
	 * Doubles the entry count, giving one slot each for key and value.
	 */
	override fun builderSize(builder: LinkedHashMap<K, V>) = builder.size * 2
	override fun entriesIterator(collection: Map<K, V>): Iterator<Map.Entry<K, V>> = collection.entries.iterator()
	override fun entryCount(collection: Map<K, V>): Int = collection.size
	override fun build(builder: LinkedHashMap<K, V>): Map<K, V> = throw NullPointerException()
	/**
	 * An existing LinkedHashMap is reused as the builder without copying.
	 */
	override fun asBuilder(map: LinkedHashMap<K, V>): LinkedHashMap<K, V> = map
}
