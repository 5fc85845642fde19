/*
 * Supplier whose kind picks one of two lookups: 0 returns a ValueOwner's current valueState value,
 * and any other kind searches a DeserializedClass's member scope for a class descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name

class LazyValueProvider(private val source: Any, private val kind: Int) : (() -> Any?) {
    override fun invoke(): Any? {
        when (kind) {
            // source must have the type this kind expects, or the cast throws ClassCastException.
            0 -> return (source as ValueOwner).valueState.value
            else -> {
                val descriptor = source as DeserializedClass
                val proto = descriptor.proto
                var result: ClassDescriptor? = null
                // Without this flag bit the name is never resolved and null is returned.
                if (proto.flags and 4 == 4) {
                    val name: Name = resolveName(descriptor.context.nameResolver, proto.nameIndex)
                    val classifier: ClassifierDescriptor? =
                        descriptor.memberScope.findClassifier(name, LookupLocation.FROM_DESERIALIZATION)
                    // A classifier that is not a ClassDescriptor, or no classifier at all, also
                    // yields null.
                    if (classifier is ClassDescriptor) {
                        result = classifier
                    }
                }
                return result
            }
        }
    }
}
