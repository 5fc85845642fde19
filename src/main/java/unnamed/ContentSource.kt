/*
 * Scope that resolves a classifier by name and lists its declarations filtered by descriptor kind
 * and by name. The defaults object adds a collectItems overload that needs only a kind filter.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

interface ContentSource {
    fun resolve(name: Name?, location: LookupLocation?): ClassifierDescriptor
    fun collectItems(descriptorKindFilter: DescriptorKindFilter, nameFilter: Function1<in Name?, Boolean?>): MutableCollection<DeclarationDescriptor?>?

    object ContentSourceDefaults {

        // Kind defaults to ALL; the unchecked cast lets MethodReturnTypeMapper.ALWAYS_TRUE stand
        // in as the name filter, and a function of the wrong shape would only fail when invoked.
        fun collectItems(source: ContentSource, descriptorKindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL): MutableCollection<DeclarationDescriptor?>? {
            @Suppress("UNCHECKED_CAST")
            return source.collectItems(descriptorKindFilter, MethodReturnTypeMapper.ALWAYS_TRUE as (Name?) -> Boolean?)
        }
    }
}
