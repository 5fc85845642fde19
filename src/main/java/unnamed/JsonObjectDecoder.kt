/*
 * Decodes a JsonObject as a flat run of elements, two per key. An even index decodes the key
 * itself as a primitive, and an odd index decodes the value stored under that key.
 * decodeElementIndex advances the shared index, which decodeTaggedValue then checks.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonObjectDecoder(json: JsonConfig, private val jsonObject: JsonObject) :
    JsonTreeDecoderBase(json, jsonObject) {

    private val keys: List<String> = jsonObject.keys.toList()
    /**
     * With 3 keys this is 6, so indices 0 to 5 are returned before DECODE_DONE.
     */
    private val elementCount: Int = keys.size * 2
    private var index: Int = -1

    override fun getElementName(descriptor: SerialDescriptor, i: Int): String {
        // Both indices of a pair map to one key; 4 and 5 both give keys[2].
        val i1 = i / 2
        return keys[i1]
    }

    override fun decodeTaggedValue(s: String): JsonElement = if (index % 2 == 0) {
        JsonPrimitiveFactory.create(s)
    } else {
        getByKey(s, jsonObject)
    }

    override fun currentElement(): JsonElement = jsonObject

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun currentObject(): JsonObject = jsonObject

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        val i = index
        return if (i < elementCount - 1) {
            index = i + 1
            index
        } else
            CompositeDecoder.DECODE_DONE
    }
}
