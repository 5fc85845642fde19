/*
 * Describes a declaration through its descriptor, an optional Kotlin type, a source element and an
 * optional map of constant values keyed by name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

interface PropertyInfo {
    val spec: DeclarationDescriptor

    fun getType(): KotlinType?

    fun scopeUpdate(): SourceElement

    fun getProperties(): Map<Name, ConstantValue<*>>?
}
