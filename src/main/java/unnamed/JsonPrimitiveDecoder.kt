/*
 * Decodes a lone JSON primitive as the only element, tagged "primitive": init adds that tag to the
 * inherited c_3 list, and b0 and d0 return the primitive. b0 compares tags by identity, so another
 * String instance with the same text logs an error and returns null.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

class JsonPrimitiveDecoder(
    json: wu6,
    val jsonPrimitive: JsonElement,
    name: String?
) :
    k2(json, jsonPrimitive, name) {
    init {
        (c_3 as ArrayList<String>).add("primitive")
    }

    override fun u(descriptor: SerialDescriptor): Int {
        return 0
    }

    override fun b0(tag: String): JsonElement? {
        return if (tag === "primitive") {
            jsonPrimitive
        } else {
            Logger.main.error("This input can only handle primitives with 'primitive' tag")
            null
        }
    }

    override fun d0(): JsonElement {
        return jsonPrimitive
    }
}
