package unnamed

import flipboard.model.ConfigContentGuide
import java.nio.charset.CharsetDecoder

/**
 * One class serves as both an equality policy and an event consumer; mode only changes how
 * toString renders.
 */
class StructuralEqualityPolicy<T>(val mode: Int) : Consumer2<T?>, MutationPolicy<T?> {

    override fun areEqual(a: T?, b: T?): Boolean {
        // Uses ==, so the comparison is structural even for the REFERENTIAL instance.
        return a == b
    }

    override fun accept(o: T?) {
        // Throws ClassCastException if the event is not a SectionEvent; a null value is ignored.
        val event = o as SectionEvent<*>
        val configGuide = event.value as ConfigContentGuide?
        if (configGuide != null) {
            ContentGuideRepository.editions = configGuide.editions
            // Null when no edition has currentEdition set, or when the list is empty.
            ContentGuideRepository.currentEdition = configGuide.editions.firstOrNull { it.currentEdition }
            // Listeners are notified only after editions and currentEdition are assigned, so they
            // read the new state.
            ContentGuideRepository.updates.subject.onNext(ContentGuideUpdate(configGuide))
        }
    }

    override fun toString(): String = when (mode) {
        1 -> "StructuralEqualityPolicy"
        else -> super.toString()
    }

    companion object {

        @JvmField
        val REFERENTIAL = StructuralEqualityPolicy<Any?>(0)
        @JvmField
        val STRUCTURAL = StructuralEqualityPolicy<Any?>(1)

        @JvmStatic
        fun decodeToString(decoder: CharsetDecoder, packet: BytePacket): String {
            // Clamps the buffer size to fit an Int capacity; the builder still grows if more text
            // arrives.
            val i = Math.min(Int.MAX_VALUE.toLong(), packet.buffer().size).toInt()
            val stringBuilder = StringBuilder(i)
            // UTF-8 has its own read path; any other charset reads all the bytes and decodes them
            // with that charset.
            if (decoder.charset() == CharsetNames.UTF_8) {
                stringBuilder.append(ByteStrings.readUtf8(packet))
            } else {
                stringBuilder.append(String(ResponseBodies.readBytes(packet, -1), decoder.charset()))
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, target: FeedEntry): AnnotationValue? {
            var annotation: AnnotationValue? = null
            // Returns the first match only, or null when none matches or the array is empty.
            for (candidate in annotations) {
                if (ClassIds.of(candidate.annotationClass.java).fqName() == target) {
                    annotation = AnnotationValue(candidate)
                    break
                }
            }
            return annotation
        }

        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationValue> {
            return ArrayList(
               annotations.asIterable().map() { AnnotationValue(it) })
        }

        @JvmStatic
        suspend fun fetchResponse(call: FetchRequest): FetchResult {

            // The whole body is read into memory before the result is built.
            val byteReadChannel = call.response().content();
            val packet = byteReadChannel.readAll();
            val bytes: ByteArray = ResponseBodies.readBytes(packet, -1)
                return FetchResult(call.client, call.request(), call.response(), bytes);
        }

    }
}
