/*
 * Iterates values from a JSON token stream, stopping when the peeked token code is 10; each next
 * decodes one value with a fresh object-mode decoder.
 */
package unnamed

class DecodingIterator<T>(
    val reader: JsonFormat,
    val decoder: JsonTokenReader,
    deserializer: ActivityPubFragment<T>,
) :
    Iterator<T>,
    KMappedMarkerPlaceholder {
  val serializer: ActivityPubFragment<T> = deserializer

  override fun hasNext(): Boolean {
    return decoder.peekToken().toInt() != 10
  }

  override fun next(): T {
    return JsonStreamDecoder(reader, DecodeMode.OBJ, decoder, serializer.descriptor, null).decodeValue(serializer)
  }
}
