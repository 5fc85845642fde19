/*
 * Declaration descriptor that can also report a Kotlin type, which may be null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface Descriptive : DeclarationDescriptor
{
    fun getTypeInfo(): KotlinType?
}
