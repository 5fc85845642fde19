/*
 * Gson adapter that parses the whole next JSON value into a tree and converts only objects to a
 * map via JsonHelper.toMap; writing delegates to JsonHelper.mapper.
 */
package unnamed

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON object into plain Java values (maps, lists, numbers, strings), so that no key is
 * lost; other JSON values read as null.
 */
class MapTypeAdapter : TypeAdapter<Map<*, *>>() {
    override fun read(reader: JsonReader): Map<*, *>? {
        val element = JsonParser.parseReader(reader)
        // An array, a primitive or a JSON null is still consumed from the reader and then read as
        // null.
        return if (element.isJsonObject) JsonHelper.toMap(element.asJsonObject) else null
    }

    override fun write(out: JsonWriter, value: Map<*, *>?) {
        JsonHelper.mapper.toJson(value, Map::class.java, out)
    }
}
