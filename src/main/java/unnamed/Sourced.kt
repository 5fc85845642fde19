package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/**
 * Anything exposing a ModuleDescriptor as its source.
 */
interface Sourced {
    val source: ModuleDescriptor
}
