/*
 * Evaluates a wrapped PropertyInfo to its type regardless of the module; a null type throws.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class TypedValueAdapter (value: PropertyInfo) : WrappedValue<PropertyInfo>(value) {
    override fun evaluate(xj: ModuleDescriptor) : KotlinType
    {
        return value.getType()!!
    }
}
