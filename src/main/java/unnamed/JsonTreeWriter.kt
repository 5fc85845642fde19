/*
 * Builds a JSON object from elements that arrive as alternating key and value pairs, with
 * expectingKey tracking which half of a pair comes next.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class JsonTreeWriter(json: JsonFormat, nodeConsumer: Function1<JsonElement?, Unit>) : TreeEncoderBase(json, nodeConsumer) {

    lateinit var tag: String

    /**
     * True while the next element is a key; a value resets it to true, so pairs must strictly
     * alternate.
     */
    var expectingKey = true

    override fun getResult(): JsonElement {
        return JsonObject(elements)
    }

    /**
     * The key argument is not read. Pairing relies only on expectingKey and tag.
     */
    public override fun putElement(key: String, element: JsonElement) {
        if ((!expectingKey)) {
            elements.put(tag, element)
            expectingKey = true
        } else {
            // A non-primitive key throws an error naming the object or array kind. Only a
            // primitive's content can become the tag.
            if ((element !is JsonPrimitive)) {
                if ((element is JsonObject)) {
                    throw JsonErrors.invalidKeyKind(JsonObjectKind.descriptor)
                }
                if ((element is JsonArray)) {
                    throw JsonErrors.invalidKeyKind(JsonArrayKind.descriptor)
                }
                Unreachable.unsupported()
            } else {
                tag = element.content
                expectingKey = false
            }
        }
    }
}
