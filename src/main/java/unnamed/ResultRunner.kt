/*
 * Contract for encoding values with kotlinx.serialization serializers and for decoding a typed
 * result from an encoded string.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

interface ResultRunner {
    fun decoder(): UntypedDecoder

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String

    fun <T> runResult(fragment: DeserializationStrategy<out T>, encodedRequest: String): T
}
