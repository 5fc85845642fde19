/*
 * Supplies the HashMap-specific steps for a map-like serializer: creating, sizing and iterating
 * the builder and converting between it and the Map result.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

class HashMapSerializer<K, V>(kSerializer: KSerializer<K>, kSerializer2: KSerializer<V>) : MapLikeSerializer<K, V, Map<K, V>, HashMap<K, V>>(kSerializer, kSerializer2) {
    override val descriptor: SerialDescriptor = MapLikeDescriptor("kotlin.collections.HashMap", kSerializer.descriptor, kSerializer2.descriptor)
    override fun toResult(builder: HashMap<K, V>): Map<K, V> = builder
    /**
     * A map that already is a HashMap is reused as is, and any other map is copied into a new
     * HashMap.
     */
    override fun toBuilder(result: Map<K, V>): HashMap<K, V> = result as? HashMap<K, V> ?: HashMap(result)
    /**
     * The capacity reported is twice the entry count.
     */
    override fun checkCapacity(builder: HashMap<K, V>): Int = builder.size * 2
    override fun builderIterator(builder: Map<K, V>): Iterator<Map.Entry<K, V>> = builder.entries.iterator()
    override fun collectionSize(collection: Map<K, V>): Int = collection.size
    override fun createBuilder(): HashMap<K, V> = HashMap()
}
