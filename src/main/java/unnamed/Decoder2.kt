/*
 * Bridges a string codec to message bodies. decodeValue reads the whole response body into one
 * string and hands it to the codec together with the loader. decodeResponse encodes a value with
 * the saver and wraps the encoded result as a request payload of the given content kind.
 */
package unnamed

public abstract class Decoder2 {
    public abstract fun <T> decodeValue(loader: ValueLoader<T>, body: ResponseContent): T
    public abstract fun decodeResponse(
        providerType: ContentKind,
        format: ValueSaver,
        value: Any?,
    ): RequestPayload

    public class SourceDecoder(public val source: StringCodec) : Decoder2() {

        override fun <T> decodeValue(
            loader: ValueLoader<T>,
            body: ResponseContent,
        ): T {
            val bodySource = body.string()
            return source.decode(loader, bodySource)
        }

        override fun decodeResponse(
            providerType: ContentKind,
            format: ValueSaver,
            value: Any?,
        ): RequestPayload {
            val serializer = source.encode(format, value)
            return RequestPayloads.create(serializer, providerType)
        }

        public fun format(): CodecFormat = source
    }
}
