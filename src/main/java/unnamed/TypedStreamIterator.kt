/*
 * Iterates over a stream of JSON values: hasNext peeks for end of document, next decodes one value
 * with Gson, and close closes the reader.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

/**
 * Reads consecutive top-level values of one type from a lenient reader.
 */
class TypedStreamIterator<T>(val reader: JsonReader, val gson: Gson, val type: TypeToken<T>) : JsonStreamIterator<T> {
    override fun hasNext() = reader.peek() != JsonToken.END_DOCUMENT

    /**
     * Each call reads exactly one top-level value from the reader.
     */
    override fun next(): T? = gson.fromJson(reader, type)

    override fun close() = reader.close()
}
