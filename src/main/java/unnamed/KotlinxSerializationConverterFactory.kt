/*
 * Builds request and response body converters for a REST client: for each Java type it finds a
 * serializer in the configured format's serializers module, then pairs it with the media type for
 * requests or with the configuration as a decoder for responses.
 */
package unnamed

import java.lang.reflect.Type

class KotlinxSerializationConverterFactory(
    val json: MimeType,
    val configuration: BodySerializer.TextBased,
) : BodyConverter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: RestClient,
    ): BodyConverter<*, OutgoingBody> {
        val smar = configuration
        val serializer = SerializerRegistry.serializerOfJavaType(smar.format().module(), type)
        return KeyedResolver(json, serializer, smar)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: RestClient,
    ): BodyConverter<IncomingBody, *> {
        val smar = configuration
        val deserializer = SerializerRegistry.serializerOfJavaType(smar.format().module(), type)
        return DecodingConverter(deserializer, smar)
    }
}
