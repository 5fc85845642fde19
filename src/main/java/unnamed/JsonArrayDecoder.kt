/*
 * Decodes a JsonArray element by element. Each index's decimal string serves as the element tag,
 * and currentElement parses the tag back into an index to look up the element.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

class JsonArrayDecoder(
    json: JsonConfig,
    val array: JsonArray
) : JsonTreeDecoder(json, array, null) {
    val size: Int = array.size
    var currentIndex = -1
    override fun elementName(descriptor: SerialDescriptor, index: Int): String {
        return index.toString()
    }

    override fun currentElement(tag: String): JsonElement {
        val index = tag.toInt()
        return array[index]
    }

    override fun currentObject(): JsonElement {
        return array
    }

    /**
     * currentIndex starts at -1 and advances one step per call. For size 3 the calls return 0, 1,
     * 2, then -1. An empty array returns -1 at once because size - 1 is -1.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        var ix = currentIndex
        if (ix < size - 1) {
            ix += 1
            currentIndex = ix
            return ix
        } else {
            return -1
        }
    }
}
