/*
 * Serializer for a polymorphic base class whose descriptor is built from that class's names.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

public class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {
    private val annotations: List<Annotation> = emptyList()

    /**
     * Built once on first access; publication mode lets racing threads compute it, but only one
     * result is kept. The serial name falls back to simpleName when descriptorName returns null.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        descriptorInstance(baseClass.simpleName, baseClass.descriptorName() ?: baseClass.simpleName)
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
