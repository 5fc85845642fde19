/*
 * Serializes maps through a LinkedHashMap builder, so decoded maps keep their entry order.
 */
package unnamed

import kotlinx.serialization.KSerializer

/**
 * Serializes maps as [LinkedHashMap].
 */
class MapSerializer<K, V>(
	keySerializer: KSerializer<K>,
	valueSerializer: KSerializer<V>,
) : MapLikeSerializer<K, V, Map<K, V>, LinkedHashMap<K, V>>(keySerializer, valueSerializer) {
	override val descriptor =
		MapLikeDescriptor("kotlin.collections.LinkedHashMap", keySerializer.descriptor, valueSerializer.descriptor)

	override fun createBuilder() = LinkedHashMap<K, V>()
	/**
	 * Returns twice the entry count, so 3 entries give 6.
	 */
	override fun checkCapacity(builder: LinkedHashMap<K, V>) = builder.size * 2
	override fun builderIterator(collection: Map<K, V>): Iterator<Map.Entry<K, V>> = collection.entries.iterator()
	override fun collectionSize(collection: Map<K, V>): Int = collection.size
	override fun toResult(builder: LinkedHashMap<K, V>): Map<K, V> = builder
	/**
	 * A LinkedHashMap input is reused as the builder without copying; any other map is copied into
	 * a new one.
	 */
	override fun toBuilder(map: Map<K, V>): LinkedHashMap<K, V> = map as? LinkedHashMap<K, V> ?: LinkedHashMap(map)
}
