/*
 * Caches one serializer per class. factory creates it on the first request, and a SoftReference
 * holds it so it can be rebuilt after being collected.
 */
package unnamed

import java.lang.ref.SoftReference
import kotlinx.serialization.KSerializer

class SerializerCache2<T>(
    val factory: (ClassToken<*>) -> KSerializer<T>,
) : SerializerLookup<T> {

    val cache = ClassReferenceCache<SerializerEntry<T>>()

    override fun getSerializer(type: ClassToken<Any>): KSerializer<T> {
        val classValue = cache.get(ClassMapping.javaClassOf(type)) as SoftRefHolder<SerializerEntry<T>>
        var reference = classValue.reference.get()
        if (reference == null) {
            // The holder's lock is taken and the reference re-read inside it, so concurrent first
            // requests build one serializer.
            synchronized(classValue) {
                reference = classValue.reference.get()
                if (reference == null) {
                    reference = SerializerEntry(factory(type))
                    classValue.reference = SoftReference(reference)
                }
            }
            return reference!!.serializer
        }
        return reference!!.serializer
    }
}
